/*
 * Shows the effect screen layout when the activity is created and adds no behaviour of its own.
 */
package com.galtedor.photoeditorlab.mainmenu.effect;

import android.app.Activity;
import android.os.Bundle;

import com.galtedor.photoeditorlab.R;

public class EffectScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_effect_screen);
	}
}
