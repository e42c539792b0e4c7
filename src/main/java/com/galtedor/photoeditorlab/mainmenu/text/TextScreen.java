package com.galtedor.photoeditorlab.mainmenu.text;

import android.app.Activity;
import android.os.Bundle;

import com.galtedor.photoeditorlab.R;

/**
 * Only shows the text layout; it holds no logic of its own.
 */
public class TextScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_screen);
	}
}
