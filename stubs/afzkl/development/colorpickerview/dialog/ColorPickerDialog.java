// Stand-in for the ColorPickerView library's colour dialog: an AlertDialog holding a ColorPickerView.
package afzkl.development.colorpickerview.dialog;

import afzkl.development.colorpickerview.view.ColorPickerView;

import android.app.AlertDialog;
import android.content.Context;

public class ColorPickerDialog extends AlertDialog {

	private final ColorPickerView colorPickerView;

	public ColorPickerDialog(Context context, int initialColor, ColorPickerView.OnColorChangedListener listener) {
		super(context);
		colorPickerView = new ColorPickerView(context, initialColor, listener);
		setView(colorPickerView);
	}

	public void setAlphaSliderVisible(boolean visible) {
		colorPickerView.setAlphaSliderVisible(visible);
	}
}
