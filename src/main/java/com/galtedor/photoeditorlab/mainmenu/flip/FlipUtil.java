package com.galtedor.photoeditorlab.mainmenu.flip;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Flips into a new bitmap of the same size; the input is left as it was. The mirror tools use
 * these flips too, through MirrorUtility.
 */
public class FlipUtil 
{
	public static Bitmap createHorizontalFlip(Bitmap bitmap) 
	{
		return flip(bitmap, -1, 1);
	}
	
	public static Bitmap createVerticalFlip(Bitmap bitmap) 
	{
		return flip(bitmap, 1, -1);
	}
	
	private static Bitmap flip(Bitmap bitmap, float scaleX, float scaleY) 
	{
		Matrix matrix = new Matrix();
		matrix.preScale(scaleX, scaleY);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
	}
}
