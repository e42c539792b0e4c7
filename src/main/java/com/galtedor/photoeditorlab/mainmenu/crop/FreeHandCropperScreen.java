/*
 * Hosts CropperView for freehand cropping of the shared photo in BitmapHandler.bitmapPhoto. The
 * view is initialised once its size is known. Apply passes the view's current bitmap through
 * BitmapUtil.cropTransparentArea off the UI thread and writes the result back to the shared photo.
 * Cancel finishes without touching the shared photo.
 */
package com.galtedor.photoeditorlab.mainmenu.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.util.BitmapUtil;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

public class FreeHandCropperScreen extends Activity {

	private CropperView cropperView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_free_hand_cropper_screen);
		cropperView = (CropperView) findViewById(R.id.cropperview);

		// Initialise the cropper once the view has been laid out and has its size
		ViewTreeObserver vto = cropperView.getViewTreeObserver();
		// CropperView.init reads the view's width and height, which are set only after layout. The
		// listener removes itself, so init runs once rather than on every later layout pass.
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				cropperView.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				cropperView.init(BitmapHandler.bitmapPhoto);
			}
		});
	}

	public void onClickCancel(View v) {
		finish();
	}

	public void onClickApply(View v) {
		new AsyncTask<String, Integer, Bitmap>() {

			// The dialog is created and shown in onPreExecute on the UI thread and dismissed in
			// onPostExecute, so it covers the whole background step.
			ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(FreeHandCropperScreen.this);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
			}

			@Override
			protected Bitmap doInBackground(String... params) {
				return BitmapUtil.cropTransparentArea(cropperView.getBitmap());
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				dialog.dismiss();
				// On a null result the spinner is dismissed, but the screen stays open and the
				// shared photo keeps its previous value.
				if (result != null) {
					BitmapHandler.bitmapPhoto = result;
					finish();
					System.gc();
				}
			}
		}.execute();
	}

}
