/*
 * Global static slots for a photo bitmap, a thumbnail and an image Uri.
 */
package com.galtedor.photoeditorlab.util.bitmap;

import android.graphics.Bitmap;
import android.net.Uri;

public class BitmapHandler {

	public static Bitmap bitmapPhoto;
	public static Bitmap bitmapThumbnail;
	public static Uri imageUri;

}
