/*
 * Starts the editing flow: it decodes the image passed in the launching Intent into the shared
 * static BitmapHandler.bitmapPhoto, shows it, and lists the editing tools in a horizontal text
 * menu. A tapped entry arrives through onMainMenuSelected and goes to MainMenuHandler, which
 * starts the matching tool screen. Tool screens such as AdjustmentScreen write their result back
 * to BitmapHandler.bitmapPhoto and finish, and onResume then shows it again. The save button opens
 * a naming dialog that writes the shared bitmap out through SaveImageAsync.
 */
package com.galtedor.photoeditorlab.mainmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.util.AnimationUtility;
import com.galtedor.photoeditorlab.util.BitmapResizeUtility;
import com.galtedor.photoeditorlab.util.BitmapSaveUtil;
import com.galtedor.photoeditorlab.util.BitmapUtil;
import com.galtedor.photoeditorlab.util.SaveImageAsync;
import com.galtedor.photoeditorlab.util.UIEffectMenu;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

import java.util.Calendar;

public class MainMenuScreen extends Activity implements MainMenuSelectListener {

	/**
	 * Menu entries in display order; each id needs a case in MainMenuHandler, or tapping it does
	 * nothing.
	 */
	private static final int[] MENU_STRING_IDS = { R.string.main_menu_adjustment, 
															R.string.main_menu_border, 
															R.string.main_menu_crop,
															R.string.main_menu_erase, 
															R.string.main_menu_photo_window,
															R.string.main_menu_paint, 
															R.string.main_menu_filter,
															R.string.main_menu_mirror, 
															R.string.main_menu_flip,
															R.string.main_menu_negative };
	private HorizontalScrollView mHorizontalScrollMenu;

	private MainMenuHandler mainMenuHandler;
	private Uri uriImage;
	private int screenWidth, screenHeight;
	private ImageView imageview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_menu_screen);
		mainMenuHandler = new MainMenuHandler();
		imageview = (ImageView)findViewById(R.id.imageview_original);
		AnimationUtility.activityOpenAnim(this);
		mHorizontalScrollMenu = (HorizontalScrollView) findViewById(R.id.horizontal_scrolview_effect);

		// The image arrives as the Intent's data URI; with none, the screen keeps whatever bitmap
		// BitmapHandler already holds.
		uriImage = getIntent().getData();
		// Must run before decoding, because the screen size is the bound passed to
		// getBitmapFromPath.
		updateScreenDimen();
		if (uriImage != null) {
			BitmapHandler.bitmapPhoto = BitmapUtil.getBitmapFromPath(
					BitmapUtil.getRealPathFromURI(this, uriImage), screenWidth,
					screenHeight);
			BitmapHandler.imageUri = uriImage;
			if (BitmapHandler.bitmapPhoto != null){
				imageview.setImageBitmap(BitmapHandler.bitmapPhoto);
				Log.e("size", "screen width " + screenWidth +" height " +screenHeight+ " bmp width "+BitmapHandler.bitmapPhoto.getWidth()+" height "+BitmapHandler.bitmapPhoto.getHeight());
			}else{
				// A URI that yields no bitmap ends the screen, though loadMainMenu below still
				// runs before the activity goes away.
				finish();
			}
		}
		loadMainMenu();
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and again when a tool screen closes, so the view and the 100 by 100
		// thumbnail show the shared bitmap as the tool screen left it.
		if (BitmapHandler.bitmapPhoto != null) {
			imageview.setImageBitmap(BitmapHandler.bitmapPhoto);
			BitmapHandler.bitmapThumbnail = BitmapResizeUtility.createScaledBitmap(BitmapHandler.bitmapPhoto, 100, 100, BitmapResizeUtility.ScalingLogic.FIT, false);
	
		}

		super.onResume();
	}

	/**
	 * Reads the default display's full pixel size into screenWidth and screenHeight.
	 */
	private void updateScreenDimen() {
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	private void loadMainMenu() {
		mHorizontalScrollMenu.setVisibility(View.VISIBLE);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout_effects);
		UIEffectMenu.loadTextMenu(this, linearLayout,
				MENU_STRING_IDS, this);
	}

	@Override
	public void onMainMenuSelected(int effectStringId) {
		mainMenuHandler.startNextScreen(this, effectStringId);
	}

	/**
	 * The View parameter gives this the signature of a layout click handler; the view itself is
	 * not used.
	 */
	public void onClickSave(View v) {
		fileSaveDialogOnExit(this);
	}

	public void onClickExit(View v) {
		finish();
	}

	/**
	 * Builds a dialog that cannot be cancelled, filled in with a timestamp file name and the
	 * target folder, so only SAVE or DISCARD closes it.
	 */
	public void fileSaveDialogOnExit(Context context) {
		Calendar calendar = java.util.Calendar.getInstance();
		// Fields are joined with dashes without zero padding, in year-month-day-hour-minute-second
		// order; Calendar.MONTH counts from zero, hence the +1, so the first month shows as 1.
		final String fileName = calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-" +
				calendar.get(Calendar.DAY_OF_MONTH) + "-"
				+ calendar.get(Calendar.HOUR_OF_DAY) + "-"
				+ calendar.get(Calendar.MINUTE) + "-"
				+ calendar.get(Calendar.SECOND);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Image Save");
		builder.setMessage("You can rename image. Image will save at below given path ");
		LayoutInflater inflater = getLayoutInflater();
		builder.setCancelable(false);
		final View layout = inflater.inflate(R.layout.save_textview, null);
		final EditText fileNameEdittext = (EditText) layout
				.findViewById(R.id.save_edittext);
		fileNameEdittext.setText(fileName);

		((TextView) layout.findViewById(R.id.textview_folder))
				.setText(BitmapSaveUtil.getFolederPath(getApplicationContext()));

		builder.setView(layout);
		builder.setPositiveButton("SAVE",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String stringFileName = fileNameEdittext.getText()
								.toString();
						// An emptied name field or a missing shared bitmap skips the save, and the
						// dialog still closes.
						if (stringFileName != null
								&& stringFileName.length() > 0
								&& BitmapHandler.bitmapPhoto != null)
							new SaveImageAsync(MainMenuScreen.this,
									BitmapHandler.bitmapPhoto, stringFileName,
									true).execute();

						dialog.dismiss();

					}
				});

		builder.setNegativeButton("DISCARD",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog fileSaveAlert = builder.create();
		fileSaveAlert.show();

	}

}
