package com.galtedor.photoeditorlab.mainmenu.mirror;

import android.graphics.Bitmap;

import com.galtedor.photoeditorlab.mainmenu.flip.FlipUtil;

/**
 * A mirror image is a flip of the photo, so these hand the work to FlipUtil.
 */
public class MirrorUtility 
{
	public static Bitmap createRightMirrored(Bitmap bitmap) 
	{
		return FlipUtil.createHorizontalFlip(bitmap);
	}
	
	public static Bitmap createBottomMirrored(Bitmap bitmap) 
	{
		return FlipUtil.createVerticalFlip(bitmap);
	}
}
