/*
 * Hosts a BorderView and its controls: a stroke-width slider (0 to 200), a corner-radius slider (0
 * to 360), and a strip of texture thumbnails whose first entry opens a colour picker. It leaves at
 * once if there is no shared photo. Otherwise it initialises the border view after the first
 * layout pass, because that init sizes everything from the view's dimensions. Apply renders the
 * framed photo, trims transparent margins off the UI thread, stores the result as the shared photo
 * and closes.
 */
package com.galtedor.photoeditorlab.mainmenu.border;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;
import afzkl.development.colorpickerview.view.ColorPickerView;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.util.AdHelper;
import com.galtedor.photoeditorlab.util.BitmapUtil;
import com.galtedor.photoeditorlab.util.EffectSelectListener;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

public class BorderScreen extends Activity implements SeekBar.OnSeekBarChangeListener,EffectSelectListener, ColorPickerView.OnColorChangedListener{

	private BorderView borderView;
	private SeekBar seekBarBorderCornerRaius, seekBarBorderWidth;
	/**
	 * Order sets the thumbnail order. The colour picker entry is matched by id in onEffectSelected
	 * rather than treated as a texture.
	 */
	private static final int[] BORDER_TEXTURE = {R.drawable.color_picker,R.drawable.t1,R.drawable.t2,R.drawable.t3,R.drawable.t4,R.drawable.t5,R.drawable.t6,
													R.drawable.t7,R.drawable.t8,R.drawable.t9,R.drawable.t10,R.drawable.t11,R.drawable.t12,
													R.drawable.t13,R.drawable.border_texture1,R.drawable.border_texture2,R.drawable.border_texture3,
													R.drawable.border_texture4,R.drawable.border_texture5,};
	/**
	 * Last colour reported by the picker. It starts white and is what the Ok button applies.
	 */
	private int color=Color.WHITE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_border_screen);

		borderView = (BorderView) findViewById(R.id.borderview);
		seekBarBorderCornerRaius = (SeekBar) findViewById(R.id.seekbar_border_corner_radius);
		seekBarBorderWidth = (SeekBar) findViewById(R.id.seekbar_border_width);

		// Progress goes straight into pixels of stroke width and corner radius.
		seekBarBorderWidth.setMax(200);
		seekBarBorderCornerRaius.setMax(360);

		seekBarBorderWidth.setOnSeekBarChangeListener(this);
		seekBarBorderCornerRaius.setOnSeekBarChangeListener(this);
		
		BorderMenuUtil borderMenuUtil=new BorderMenuUtil();
		borderMenuUtil.loadBorderTexture(this, (LinearLayout)findViewById(R.id.linearLayout_border_texture), BORDER_TEXTURE, this);

		if (BitmapHandler.bitmapPhoto != null) {

			ViewTreeObserver vto = borderView.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {

					// Unregisters itself so init runs once. Later layout passes would otherwise
					// rebuild the paints and reset the texture and width.
					borderView
							.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
					borderView.init();

				}
			});
			AdHelper.showIntreistal(this);
		} else
			finish();

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Fires for programmatic as well as user changes, since fromUser is not checked.
		switch (seekBar.getId()) {
		case R.id.seekbar_border_width:
			borderView.changeBorderStrokeWidth(seekBar.getProgress());
			break;
		case R.id.seekbar_border_corner_radius:
			borderView.changeBorderRoundRadius(seekBar.getProgress());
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

	}

	public void onClickCancel(View v) {

		finish();

	}

	public void onClickApply(View v) {

		new AsyncTask<String, Integer, Bitmap>() {

			ProgressDialog dialog;
			Bitmap bordered;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(BorderScreen.this);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
				// The view draws the export on the UI thread, where onDraw reads the same fields.
				bordered = borderView.getBitmap();

			}

			@Override
			protected Bitmap doInBackground(String... params) {

				return BitmapUtil
						.cropTransparentArea(bordered);

			}

			@Override
			protected void onPostExecute(Bitmap result) {
				dialog.dismiss();
				// A null result only dismisses the dialog, leaving the screen open and the shared
				// photo unchanged.
				if (result != null) {
					BitmapHandler.bitmapPhoto = result;
					finish();
					System.gc();
				}

			}
		}.execute();

	}

	/**
	 * The adjust panel and the texture strip are shown one at a time: opening either hides the
	 * other, and tapping the same button again toggles it off.
	 */
	public void onClickVisibleAdjustBorder(View v) {

		findViewById(R.id.horizontal_scrolview_border_texture)
				.setVisibility(View.GONE);

		if (findViewById(R.id.layout_border_adjust).getVisibility() == View.VISIBLE)
			findViewById(R.id.layout_border_adjust).setVisibility(View.GONE);
		else
			findViewById(R.id.layout_border_adjust).setVisibility(View.VISIBLE);

	}

	public void onClickTextureBorder(View v) {

		findViewById(R.id.layout_border_adjust).setVisibility(View.GONE);

		if (findViewById(R.id.horizontal_scrolview_border_texture)
				.getVisibility() == View.VISIBLE)
			findViewById(R.id.horizontal_scrolview_border_texture)
					.setVisibility(View.GONE);
		else
			findViewById(R.id.horizontal_scrolview_border_texture)
					.setVisibility(View.VISIBLE);

	}

	@Override
	public void onEffectSelected(int effectDrawableId) {

		// The picker streams colours into the color field through onColorChanged. Only Ok pushes
		// that colour to the border, so cancelling leaves the border as it was.
		if (effectDrawableId == R.drawable.color_picker) {
			
			ColorPickerDialog colorPickerDialog=new ColorPickerDialog(this, color, this);
			colorPickerDialog.setAlphaSliderVisible(true);
			
			colorPickerDialog.setCanceledOnTouchOutside(true);
			
			colorPickerDialog.setButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				borderView.changeBorderColor(color);
				
				dialog.dismiss();
				
			}
			});
			
			colorPickerDialog.setIcon(R.drawable.color_picker);
			colorPickerDialog.show();
			
			findViewById(R.id.horizontal_scrolview_border_texture)
			.setVisibility(View.GONE);
			
		}
		else
		{
			// Any other id is decoded as a bitmap and tiled across the stroke.
			borderView.changeBorderTexture(BitmapFactory
					.decodeResource(getResources(), effectDrawableId));
		}

	}

	@Override
	public void onColorChanged(int newColor) {
		color=newColor;
		
	}
	
}
