/*
 * An activity that hosts the VerticalMirror view and calls its init once, after the first layout
 * pass, when the view size is known. Cancel closes the screen and leaves the photo unchanged.
 * Apply renders the view in an AsyncTask, trims transparent borders with
 * BitmapUtil.cropTransparentArea, and stores the result in the shared BitmapHandler.bitmapPhoto
 * before the activity finishes.
 */
package com.galtedor.photoeditorlab.mainmenu.mirror;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.util.AdHelper;
import com.galtedor.photoeditorlab.util.BitmapUtil;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

public class VerticalMirrorScreen extends Activity {

	private VerticalMirror mVerticalMirror;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vertical_mirror_screen);

		mVerticalMirror = (VerticalMirror) findViewById(R.id.verticalmirror);
		ViewTreeObserver vto = mVerticalMirror.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Global layout can fire many times, so the listener removes itself first. Running
				// init again would reset the dragged position.
				mVerticalMirror.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				mVerticalMirror.init();
			}
		});
		AdHelper.showIntreistal(this);
	}

	public void onClickCancel(View v) {
		finish();
	}

	public void onClickApply(View v) {
		new AsyncTask<String, Integer, Bitmap>() {
			ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(VerticalMirrorScreen.this);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
			}

			@Override
			protected Bitmap doInBackground(String... params) {
				// Runs in the AsyncTask's background method. It draws the view's current drag
				// state, and the cropping step removes the transparent area left around the
				// images.
				return BitmapUtil.cropTransparentArea(mVerticalMirror.getBitmap());
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				dialog.dismiss();
				// A null result only closes the dialog, so the screen stays open and the shared
				// photo keeps its old value.
				if (result != null) {
					BitmapHandler.bitmapPhoto = result;
					finish();
					System.gc();
				}
			}
		}.execute();
	}

}
