/*
 * Saves a bitmap on a background thread through BitmapSaveUtil.saveImage. It can wrap the save in
 * a spinner dialog before it and a success or failure toast after it. onPreExecute and
 * onPostExecute run on the UI thread, and doInBackground runs off it.
 */
package com.galtedor.photoeditorlab.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

public class SaveImageAsync extends AsyncTask<Void, Void, Void> {

	private Bitmap bitmap;
	private boolean isSaved;
	private Context mContext;
	private ProgressDialog progressDialog;
	private String stringFileName;
	private int mBitmapWidth, mBitmapHeight;
	private boolean isDialog=false;

	public SaveImageAsync(Context mContext, Bitmap bmp, String fileName, boolean isDialogShow) {
		this.mContext = mContext;
		this.mBitmapWidth = bmp.getWidth();
		this.mBitmapHeight = bmp.getHeight();
		this.bitmap = bmp;
		stringFileName = fileName;
		isDialog = isDialogShow;
	}

	@Override
	protected void onPreExecute() {
		if(isDialog){
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Saving...");
			// Not cancelable, so the user can't dismiss it before the save finishes.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// A zero-width or zero-height bitmap is skipped, which leaves isSaved false, so the dialog
		// path reports failure.
		if (bitmap != null && mBitmapWidth != 0 && mBitmapHeight != 0) {
			isSaved=BitmapSaveUtil.saveImage(mContext, bitmap, stringFileName);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// With no dialog nothing is shown, so a failed save goes unreported.
		if(isDialog){
			progressDialog.dismiss();
			if (isSaved) {
				Toast.makeText(mContext, "Saving Success", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(mContext, "Saving Failed", Toast.LENGTH_SHORT)	.show();
			}
		}
		super.onPostExecute(result);
	}

}
