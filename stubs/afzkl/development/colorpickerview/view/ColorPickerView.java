// Stand-in for the ColorPickerView library's picker view: one bar per channel, alpha hidden until asked for.
package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

	public interface OnColorChangedListener {
		void onColorChanged(int newColor);
	}

	private final OnColorChangedListener listener;
	// Alpha, red, green, blue, in the order of Color.argb.
	private final SeekBar[] bars = new SeekBar[4];

	public ColorPickerView(Context context, int initialColor, OnColorChangedListener listener) {
		super(context);
		this.listener = listener;
		setOrientation(VERTICAL);
		int[] channels = {Color.alpha(initialColor), Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
		for (int i = 0; i < 4; i++) {
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			bars[i].setProgress(channels[i]);
			// Set after the start value, so seeding does not report a change.
			bars[i].setOnSeekBarChangeListener(this);
			addView(bars[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		bars[0].setVisibility(GONE);
	}

	public void setAlphaSliderVisible(boolean visible) {
		bars[0].setVisibility(visible ? VISIBLE : GONE);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		listener.onColorChanged(Color.argb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress(), bars[3].getProgress()));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
