package com.galtedor.photoeditorlab.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

public class BitmapUtil {

	/**
	 * The path of a file Uri, or the MediaStore DATA column of a content Uri; null where there is
	 * none.
	 */
	public static String getRealPathFromURI(Context context, Uri uri) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection,
				null, null, null);
		if (cursor != null) {
			int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * Decodes with the largest power-of-two sample size that keeps both sides at or above the
	 * requested ones, so a large file neither fills memory nor comes out smaller than the screen.
	 * Null for a null path or a file that does not decode.
	 */
	public static Bitmap getBitmapFromPath(String path, int reqWidth,
			int reqHeight) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqWidth
				&& options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The smallest rectangle holding every pixel that is not fully transparent, as a new bitmap;
	 * null when every pixel is transparent.
	 */
	public static Bitmap cropTransparentArea(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		int left = width, top = height, right = -1, bottom = -1;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (Color.alpha(pixels[y * width + x]) != 0) {
					if (x < left) {
						left = x;
					}
					if (x > right) {
						right = x;
					}
					if (y < top) {
						top = y;
					}
					if (y > bottom) {
						bottom = y;
					}
				}
			}
		}
		if (right < 0) {
			return null;
		}
		return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom
				- top + 1);
	}

}
