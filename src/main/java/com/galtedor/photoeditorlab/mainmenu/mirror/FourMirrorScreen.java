/*
 * Hosts a FourMirror editor. It runs init after the first layout, and on Apply it renders and
 * crops the four-way composition in the background before that result replaces the shared photo;
 * Cancel just closes.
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

public class FourMirrorScreen extends Activity 
{
	private FourMirror mFourMirror;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_four_mirror_screen);
		
		mFourMirror = (FourMirror)findViewById(R.id.fourmirror);
		// The view knows its size only after the first layout pass
		ViewTreeObserver vto = mFourMirror.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		{
	    	@Override
	    	public void onGlobalLayout() 
	    	{
	    		ViewTreeObserver obs = mFourMirror.getViewTreeObserver();
	    		// Detaching first keeps init to a single call, so later relayouts do not rebuild
	    		// the mirrored bitmaps or undo the user's dragging.
	    		obs.removeGlobalOnLayoutListener(this);
	    		mFourMirror.init();
	    	}
		});
		
		AdHelper.showIntreistal(this);
	}

	public void onClickCancel(View v) 
	{
		finish();
	}
	
	public void onClickApply(View v) 
	{
		new AsyncTask<String, Integer, Bitmap>() 
		{
			ProgressDialog dialog;
			
			@Override
			protected void onPreExecute() 
			{
				dialog = new ProgressDialog(FourMirrorScreen.this);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// The spinner stays up until onPostExecute dismisses it, whatever the result.
				dialog.show();
			}
			
			@Override
			protected Bitmap doInBackground(String... params) 
			{
				return BitmapUtil.cropTransparentArea(mFourMirror.getBitmap());
			}
			
			@Override
			protected void onPostExecute(Bitmap result) 
			{
				dialog.dismiss();
				// A null result leaves the shared photo unchanged and keeps the screen open for
				// another try.
				if(result!=null)
				{
					BitmapHandler.bitmapPhoto = result;
					finish();
					System.gc();
				}
			}
		}.execute();
	}
}
