/*
 * Presents a menu of crop shapes. Each click handler either launches CropImage with a style tag
 * and an aspect ratio, or opens FreeHandCropperScreen for freehand cropping. It then calls finish,
 * so this menu does not remain on the back stack. Each handler takes a View, which is the form
 * required for handlers named in a layout's onClick attribute.
 */
package com.galtedor.photoeditorlab.mainmenu.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.cropthirdparty.CropImage;

public class CropScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_crop_screen);
	}

	/**
	 * Builds an explicit intent for CropImage and starts it from the given context. The style
	 * string is used as both the key and the value of an extra, so the extras hold one entry named
	 * after the style plus aspectX and aspectY.
	 */
	public void startCropImageActivity(Context context, String style, int aspectX,
			int aspectY) {
		Intent myintent = new Intent();
		myintent.setClass(context, CropImage.class);
		myintent.putExtra(style, style);
		myintent.putExtra("aspectX", aspectX);
		myintent.putExtra("aspectY", aspectY);
		context.startActivity(myintent);

	}

	public void onClickCircle(View v) {
		startCropImageActivity(this, "circleCrop", 1, 1);
		finish();
	}

	public void onClickFreeHandCrop(View v) {
		startActivity(new Intent(this, FreeHandCropperScreen.class));
		finish();
	}

	public void onClickHeart(View v) {
		startCropImageActivity(this, "heartCrop", 1, 1);
		finish();
	}

	/**
	 * This passes aspectX 1 and aspectY 2, and onClickRect2X1 swaps them.
	 */
	public void onClickRect1X2(View v) {
		startCropImageActivity(this, "rectCrop", 1, 2);
		finish();
	}

	public void onClickRect2X1(View v) {
		startCropImageActivity(this, "rectCrop", 2, 1);
		finish();
	}

	public void onClickSquare(View v) {
		startCropImageActivity(this, "squareCrop", 1, 1);
		finish();
	}

	public void onClickStar(View v) {
		startCropImageActivity(this, "starCrop", 1, 1);
		finish();
	}

	public void onClickTriangle(View v) {
		startCropImageActivity(this, "triangleCrop", 1, 1);
		finish();
	}

}
