/*
 * Only inflates activity_overlay_screen; there are no handlers or state.
 */
package com.galtedor.photoeditorlab.mainmenu.overlay;

import android.app.Activity;
import android.os.Bundle;

import com.galtedor.photoeditorlab.R;

public class OverlayScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay_screen);
    }
}
