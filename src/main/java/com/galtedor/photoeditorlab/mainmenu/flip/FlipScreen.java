/*
 * Lets the user flip the shared photo in BitmapHandler.bitmapPhoto horizontally or vertically,
 * working on a copy shown in an ImageView. Apply makes the working bitmap the shared photo, while
 * Cancel closes and leaves the shared photo as it was.
 */
package com.galtedor.photoeditorlab.mainmenu.flip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.util.AdHelper;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

public class FlipScreen extends Activity 
{
	/**
	 * Static, so it outlives this activity instance until Apply clears it; onCreate refills it
	 * with a fresh copy each time the screen opens.
	 */
	private static Bitmap bitmap; 
	
	private ImageView imageview; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Android only accepts this request before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_flip_screen);
		
		imageview = (ImageView)findViewById(R.id.imageview_flip);
		// Work on a mutable copy so cancel leaves the original photo untouched
		bitmap  = BitmapHandler.bitmapPhoto.copy(BitmapHandler.bitmapPhoto.getConfig(), true);
		imageview.setImageBitmap(bitmap);
		
		AdHelper.showIntreistal(this);
	}

	public void onClickHorizontalFlip(View v) 
	{
		bitmap = FlipUtil.createHorizontalFlip(bitmap);
		imageview.setImageBitmap(bitmap);
		System.gc();
	} 
	
	public void onClickVerticalFlip(View v) 
	{
		bitmap = FlipUtil.createVerticalFlip(bitmap);
		imageview.setImageBitmap(bitmap);
		System.gc();
	}
	
	public void onClickCancel(View v) 
	{
		finish();
	}
	
	public void onClickApply(View v) 
	{
		// Hands the working bitmap to the shared holder and drops the static reference, so this
		// class no longer keeps it alive.
		BitmapHandler.bitmapPhoto = bitmap;
		bitmap = null;
		System.gc();
		finish();
	}
}
