/*
 * Shows the shared photo from BitmapHandler.bitmapPhoto inside a PhotoWindowView, and closes at
 * once if no photo is set. A seekbar sets how much each nested window shrinks, and the shape views
 * pick the clip shape through onClick. The save view renders the framed result, writes it back
 * into BitmapHandler.bitmapPhoto and finishes the activity. fileSaveDialogOnExit can instead write
 * the same rendered result to a file through SaveImageAsync, under a name that defaults to a
 * timestamp.
 */
package com.galtedor.photoeditorlab.mainmenu.photowindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.util.BitmapSaveUtil;
import com.galtedor.photoeditorlab.util.SaveImageAsync;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

import java.util.Calendar;

public class PhotoWindowScreen extends Activity {
	
	private PhotoWindowView photoWindowView;
	private int screenWidth;
	private int screenHeight;
	private Uri uriImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photo_window_screen);
		photoWindowView =(PhotoWindowView) findViewById(R.id.photowindowview);
		if(BitmapHandler.bitmapPhoto!=null){
			photoWindowView.setImageBitmap(BitmapHandler.bitmapPhoto);
		}else{
			// finish only schedules closing, so initSeekbar below still runs even when there is no
			// photo.
			finish();
		}
		initSeekbar();
	
	}
	
	/**
	 * Init seekbar for the window size
	 */
	private void initSeekbar() {
		SeekBar sb=(SeekBar) findViewById(R.id.seekbar_adjust_window);
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,	boolean fromUser) {
						// Progress becomes the scale factor of each inner window; progress 80
						// gives 0.8, the view's starting value, and progress 0 gives 0, which
						// leaves no inner windows.
						photoWindowView.setWindowSize(progress/100f);
					}
				});
	}
	
	/**
	 * get screen width and screen height in pixels
	 */
	private void updateScreenDimen() {
		// Reads the default display's metrics into screenWidth and screenHeight.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
	
	
	/**
	 * Dispatches on the clicked view's id: shape ids change the clip style, the save id replaces
	 * the shared bitmap and closes the screen, and any other id only triggers the redraw below.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_ovel:
			photoWindowView.setStyle(PhotoWindowView.STYLE_OVEL);
			break;
		case R.id.imageview_heart:
			photoWindowView.setStyle(PhotoWindowView.STYLE_HEART);
			break;		
		case R.id.imageview_circle:
			photoWindowView.setStyle(PhotoWindowView.STYLE_CIRCLE);
			break;	
		case R.id.imageview_roundrect:
			photoWindowView.setStyle(PhotoWindowView.STYLE_ROUND_RECT);
			break;	
		case R.id.imageview_triangle:
			photoWindowView.setStyle(PhotoWindowView.STYLE_TRIANGLE);
			break;	
		case R.id.imageview_brick:
			photoWindowView.setStyle(PhotoWindowView.STYLE_BRICK);
			break;	
		case R.id.imageview_rectangle:
			photoWindowView.setStyle(PhotoWindowView.STYLE_RECT);
			break;	
		case R.id.imageview_square:
			photoWindowView.setStyle(PhotoWindowView.STYLE_SQUARE);
			break;		
		case R.id.imageview_save:
			// getBitmapResult renders the view at its current size, so this needs a laid-out view
			// with a bitmap; the framed crop then becomes the shared photo.
			BitmapHandler.bitmapPhoto=photoWindowView.getBitmapResult();
			finish();
			break;		
		default:
			break;
		}
		// setStyle does not redraw by itself, so this invalidate is what makes a new shape appear.
		photoWindowView.invalidate();
		
	}
	
	
	/**
	 * Builds a dialog that offers to save the framed image under an editable name, with the target
	 * folder shown below the name field.
	 */
	public void fileSaveDialogOnExit(Context context) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH starts at 0, hence the +1; fields are not zero-padded, so a minute of 5
		// appears as "-5-".
		String filename = "" + calendar.get(Calendar.YEAR) + "-"+ (calendar.get(Calendar.MONTH) + 1) + "-"+ calendar.get(Calendar.DAY_OF_MONTH) + "-"+ calendar.get(Calendar.HOUR_OF_DAY) + "-"+ calendar.get(Calendar.MINUTE) + "-"+ calendar.get(Calendar.SECOND);

		final AlertDialog.Builder fileSaveAlert = new AlertDialog.Builder(this);
		fileSaveAlert.setTitle("Image Save");
		fileSaveAlert.setMessage("You can rename image. Image will save at below given path ");

		LayoutInflater layoutInflater = getLayoutInflater();
		// Back presses and outside touches cannot close the dialog, so the user must pick SAVE or
		// DISCARD.
		fileSaveAlert.setCancelable(false);

		View fileSaveView = layoutInflater.inflate(R.layout.save_textview, null);
		final EditText fileNameEdittext = (EditText) fileSaveView.findViewById(R.id.save_edittext);
		fileNameEdittext.setText(filename);
		
		TextView textviewfoldder=((TextView) fileSaveView.findViewById(R.id.textview_folder));
		textviewfoldder.setText(BitmapSaveUtil.getFolederPath(getApplicationContext()));
		
		
		fileSaveAlert.setView(fileSaveView);
		fileSaveAlert.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						String stringFileName = fileNameEdittext.getText().toString();
						// An empty name skips saving, but the dialog is still dismissed below.
						if (stringFileName != null && stringFileName.length() > 0) {
							// The shared bitmap is only checked here; the image saved is the
							// view's rendered crop, not this bitmap.
							if (BitmapHandler.bitmapPhoto != null) {
								SaveImageAsync saveImageAsync=new SaveImageAsync(PhotoWindowScreen.this, photoWindowView.getBitmapResult(), stringFileName, true);
								saveImageAsync.execute();
							}
						}
						dialog.dismiss();
					}
				});
		fileSaveAlert.setNegativeButton("DISCARD", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,	int whichButton) {
						// DISCARD closes the dialog without writing anything.
						dialog.dismiss();
					}
				});

		AlertDialog alert = fileSaveAlert.create();
		alert.show();
	}

}
