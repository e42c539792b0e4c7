/*
 * Menu that opens one of three mirror editors, horizontal, vertical or four-way, each from its own
 * button.
 */
package com.galtedor.photoeditorlab.mainmenu.mirror;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.galtedor.photoeditorlab.R;

public class MirrorScreen extends Activity 
{
    @Override
	protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mirror_screen);
	}
    
    public void onClickHorizontalMirror(View v) 
    {
    	startActivity(new Intent(this, HorizontalMirrorScreen.class));
    	// Finishing removes this chooser from the back stack, so leaving an editor does not return
    	// here.
    	finish();
	}
    
    public void onClickVerticalMirror(View v) 
    {
    	startActivity(new Intent(this, VerticalMirrorScreen.class));
    	finish();
	}
    
    public void onClickFourMirror(View v) 
    {
    	startActivity(new Intent(this, FourMirrorScreen.class)); 
    	finish();
	}
}
