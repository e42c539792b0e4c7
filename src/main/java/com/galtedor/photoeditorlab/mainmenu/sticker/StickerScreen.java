package com.galtedor.photoeditorlab.mainmenu.sticker;

import android.app.Activity;
import android.os.Bundle;

import com.galtedor.photoeditorlab.R;

/**
 * Only shows the sticker layout; it holds no logic of its own.
 */
public class StickerScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker_screen);
	}
}
