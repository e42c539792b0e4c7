/*
 * Activity whose only work is inflating the auto-level screen layout, with no logic of its own.
 */
package com.galtedor.photoeditorlab.mainmenu.autolevel;

import android.app.Activity;
import android.os.Bundle;

import com.galtedor.photoeditorlab.R;

public class AutoLevelScreen extends Activity {

	    @Override 
	    protected void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_auto_level_screen);
	    }

}
