/*
 * Shows the frame screen layout and does nothing beyond inflating it.
 */
package com.galtedor.photoeditorlab.mainmenu.frames;

import android.app.Activity;
import android.os.Bundle;

import com.galtedor.photoeditorlab.R;

public class FrameScreen extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_frame_screen);
	}

}
