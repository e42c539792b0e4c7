/*
 * Lets the user place a shaped crop frame over the shared photo in BitmapHandler and, on apply,
 * swaps that photo for the crop. onCreate reads the shape and aspect from the launching intent's
 * extras and hands them to CropImageView once the view has been laid out. Apply cuts the bitmap
 * off the UI thread behind a spinner, then stores it and closes.
 */
package com.galtedor.photoeditorlab.cropthirdparty;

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
import com.galtedor.photoeditorlab.mainmenu.photowindow.PhotoWindowView;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

public class CropImage extends Activity {

	private CropImageView cropImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no shared photo there is nothing to crop, so the activity closes before inflating
		// its layout.
		if (BitmapHandler.bitmapPhoto == null) {
			finish();
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_crop_image);
		cropImageView = (CropImageView) findViewById(R.id.crop_image_view);

		// CropScreen sends the shape's name as its own key; square and rect keep the whole frame.
		Bundle extras = getIntent().getExtras();
		int style = PhotoWindowView.STYLE_RECT;
		if (extras.containsKey("circleCrop")) {
			style = PhotoWindowView.STYLE_OVEL;
		} else if (extras.containsKey("heartCrop")) {
			style = PhotoWindowView.STYLE_HEART;
		} else if (extras.containsKey("triangleCrop")) {
			style = PhotoWindowView.STYLE_TRIANGLE;
		} else if (extras.containsKey("starCrop")) {
			style = CropImageView.STYLE_STAR;
		}
		final int cropStyle = style;
		// A missing aspect defaults to 1, so with neither extra the frame is square.
		final int aspectX = extras.getInt("aspectX", 1);
		final int aspectY = extras.getInt("aspectY", 1);

		// Initialise the frame once the view has been laid out and has its size
		ViewTreeObserver vto = cropImageView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removed first so a later layout pass does not reset the frame
				cropImageView.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				cropImageView.init(BitmapHandler.bitmapPhoto, cropStyle, aspectX, aspectY);
			}
		});
	}

	/**
	 * Leaves BitmapHandler.bitmapPhoto unchanged, so the uncropped photo stays shared.
	 */
	public void onClickCancel(View v) {
		finish();
	}

	public void onClickApply(View v) {
		new AsyncTask<String, Integer, Bitmap>() {

			ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(CropImage.this);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
			}

			@Override
			protected Bitmap doInBackground(String... params) {
				// Reads the frame and photo from the view on the worker thread; the result is at
				// the photo's resolution, not the view's.
				return cropImageView.getBitmap();
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				dialog.dismiss();
				// The crop replaces the shared photo before finish(), so the next reader of
				// BitmapHandler.bitmapPhoto gets the cropped bitmap.
				BitmapHandler.bitmapPhoto = result;
				finish();
				System.gc();
			}
		}.execute();
	}

}
