/*
 * Lets the user adjust the shared photo with sliders for opacity, contrast with brightness, color
 * balance and blur, all passed to AdjustmentView. A text menu chooses which slider panel is
 * visible through onMainMenuSelected. Seek bar changes go straight to the view, except blur, which
 * is applied only when a drag ends. The view's image is set up after the first layout pass. Saving
 * crops the transparent area off the view's bitmap in the background, stores it in
 * BitmapHandler.bitmapPhoto and finishes, and the calling screen picks it up in its onResume.
 */
package com.galtedor.photoeditorlab.mainmenu.adjustment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.mainmenu.MainMenuSelectListener;
import com.galtedor.photoeditorlab.util.AdHelper;
import com.galtedor.photoeditorlab.util.AnimationUtility;
import com.galtedor.photoeditorlab.util.BitmapUtil;
import com.galtedor.photoeditorlab.util.UIEffectMenu;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

public class AdjustmentScreen extends Activity implements
		AdjustmentSelectListener, MainMenuSelectListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * The menu offers only contrast and opacity, so the blur and color balance panels handled in
	 * onMainMenuSelected stay hidden unless their ids are passed in some other way.
	 */
	private static final int[] MENU_STRING_IDS = { R.string.adjustment_contrast,
															R.string.adjustment_opacity};
	
	private LinearLayout  layoutBlur,layoutContrast, layoutOpacity, layoutColorBalance;
	private SeekBar seekBarOpacity, seekBarContrast, seekBarBlur, seekBarRed,
			seekBarGreen, seekBarBlue, seekBarBirghtness;
	private AdjustmentView mAdjustmentView;
	private HorizontalScrollView mHorizontalScrollMenu;
	private AdjustmentHandler mainMenuHandler;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_adjustment_screen);
		initView();
		mainMenuHandler = new AdjustmentHandler();
		
		AnimationUtility.activityOpenAnim(this);
		mHorizontalScrollMenu = (HorizontalScrollView) findViewById(R.id.horizontal_scrolview_effect);
		mAdjustmentView = (AdjustmentView) findViewById(R.id.adjustment_view);
	
		// Without a shared bitmap there is nothing to edit, so the screen finishes. Otherwise
		// initImage waits for the first global layout, and the listener removes itself so that it
		// runs once.
		if (BitmapHandler.bitmapPhoto != null) {
			ViewTreeObserver vto = mAdjustmentView.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					mAdjustmentView.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
					mAdjustmentView.initImage();
				}
			});

		} else {
			finish();
		}
		loadMainMenu();
		AdHelper.showIntreistal(this);
	}
	private void initView(){
		seekBarOpacity = (SeekBar) findViewById(R.id.seekbar_opacity);
		seekBarContrast = (SeekBar) findViewById(R.id.seekbar_contrast);
		seekBarBirghtness = (SeekBar) findViewById(R.id.seekbar_brightness);
		seekBarRed = (SeekBar) findViewById(R.id.seekbar_red);
		seekBarBlue = (SeekBar) findViewById(R.id.seekbar_blue);
		seekBarGreen = (SeekBar) findViewById(R.id.seekbar_green);
		seekBarBlur = (SeekBar) findViewById(R.id.seekbar_blur);
		// Opacity, brightness and each color channel range from 0 to 255, blur from 0 to 50, and
		// contrast from 0 to 10, starting at 1.
		seekBarOpacity.setMax(255);
		seekBarContrast.setMax(10);
		seekBarContrast.setProgress(1);
		seekBarBirghtness.setMax(255);
		seekBarBlur.setMax(50);
		seekBarBlue.setMax(255);
		seekBarGreen.setMax(255);
		seekBarRed.setMax(255);
		
		layoutOpacity = (LinearLayout) findViewById(R.id.layout_opacity);
		layoutContrast = (LinearLayout) findViewById(R.id.layout_contrast);
		layoutBlur= (LinearLayout) findViewById(R.id.layout_blur);
		layoutColorBalance = (LinearLayout) findViewById(R.id.layout_color_balance);
		
		layoutBlur.setVisibility(View.GONE);
		layoutContrast.setVisibility(View.GONE);
		layoutOpacity.setVisibility(View.GONE);
		layoutColorBalance.setVisibility(View.GONE);
		
		// Listeners are attached after the initial setProgress(1), so that starting value does not
		// trigger a contrast change before the image exists.
		seekBarOpacity.setOnSeekBarChangeListener(this);
		seekBarContrast.setOnSeekBarChangeListener(this);
		seekBarBirghtness.setOnSeekBarChangeListener(this);
		seekBarRed.setOnSeekBarChangeListener(this);
		seekBarBlue.setOnSeekBarChangeListener(this);
		seekBarGreen.setOnSeekBarChangeListener(this);
		seekBarBlur.setOnSeekBarChangeListener(this);

	}

	private void loadMainMenu() {
		mHorizontalScrollMenu.setVisibility(View.VISIBLE);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout_effects);
		UIEffectMenu.loadTextMenu(this, linearLayout,
				MENU_STRING_IDS, this);
	}

	public void onClickSave(View v) {
		// The spinner shows on the UI thread while the crop runs off it. A null crop result only
		// dismisses the spinner and leaves the screen open.
		new AsyncTask<String, Integer, Bitmap>() {
			ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(AdjustmentScreen.this);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
			}

			protected Bitmap doInBackground(String... params) {
				return BitmapUtil.cropTransparentArea(mAdjustmentView
						.getBitmapImage());

			}

			@Override
			protected void onPostExecute(Bitmap result) {
				dialog.dismiss();
				if (result != null) {
					// Replacing the shared bitmap before finishing is what lets
					// MainMenuScreen.onResume show the adjusted image and rebuild the thumbnail
					// from it.
					BitmapHandler.bitmapPhoto = result;
					finish();
					System.gc();
				}
			}
		}.execute();
	}

	public void onClickExit(View v) {
		finish();
	}

	@Override
	public void onAdjustmentSelected(int effectDrawableId) {
		
	}

	@Override
	public void onMainMenuSelected(int effectDrawableId) {
		layoutBlur.setVisibility(View.GONE);
		layoutContrast.setVisibility(View.GONE);
		layoutOpacity.setVisibility(View.GONE);
		layoutColorBalance.setVisibility(View.GONE);
		switch (effectDrawableId) {
		case R.string.adjustment_blur:
			layoutBlur.setVisibility(View.VISIBLE);

			break;
		case R.string.adjustment_contrast:
			layoutContrast.setVisibility(View.VISIBLE);
			break;
		case R.string.adjustment_color:
			layoutColorBalance.setVisibility(View.VISIBLE);
			break;
		case R.string.adjustment_opacity:
			layoutOpacity.setVisibility(View.VISIBLE);
			break;
			default:
				break;
		}

	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.seekbar_opacity:
			// The slider is inverted: progress 0 passes 255 to setOpacity, and progress 255 passes
			// 0.
			mAdjustmentView.setOpacity(255 - seekBarOpacity.getProgress());
			break;
		case R.id.seekbar_contrast:
			// Contrast and brightness share one call, so moving either slider reapplies both
			// current values.
			mAdjustmentView.changeBitmapContrastBrightness(
					seekBarContrast.getProgress(),
					seekBarBirghtness.getProgress());
			break;
		case R.id.seekbar_brightness:
			mAdjustmentView.changeBitmapContrastBrightness(
					seekBarContrast.getProgress(),
					seekBarBirghtness.getProgress());
			break;
		case R.id.seekbar_red:
			// Arguments go in red, blue, green order, and each channel slider passes all three
			// current values.
			mAdjustmentView.changeColorBalance(seekBarRed.getProgress(),
					seekBarBlue.getProgress(), seekBarGreen.getProgress());
			break;
		case R.id.seekbar_green:
			mAdjustmentView.changeColorBalance(seekBarRed.getProgress(),
					seekBarBlue.getProgress(), seekBarGreen.getProgress());
			break;
		case R.id.seekbar_blue:
			mAdjustmentView.changeColorBalance(seekBarRed.getProgress(),
					seekBarBlue.getProgress(), seekBarGreen.getProgress());
			break;

		default:
			break;
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	// Blur is applied only when the thumb is released, not on each progress step;
	// onProgressChanged has no blur case.
	if(seekBar.getId() == R.id.seekbar_blur){
	mAdjustmentView.changeBlurPercentage(seekBarBlur.getProgress());	
	}
	

	}
}
