/*
 * Saves bitmaps as PNG files in an app-named folder on external storage and reads a fixed
 * temporary image back. saveTempImage passes the write to SaveImageAsync, which calls saveImage
 * off the main thread, and getTemporaryBitmap later decodes that same tempimg.png.
 */
package com.galtedor.photoeditorlab.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.galtedor.photoeditorlab.R;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaveUtil {

	public static String FILE_EXTENSION = ".png";

	private static String tempFileName = "tempimg";

	/**
	 * Returns the external storage root, then app_name, then a trailing slash, so a file name can
	 * be appended directly.
	 */
	public static String getFolederPath(Context context) {
		return Environment.getExternalStorageDirectory() + "/"
				+ context.getString(R.string.app_name) + "/";
	}

	/**
	 * Writes fileName plus ".png", replacing any file of that name; a failed compress or any
	 * exception yields false.
	 */
	public static boolean saveImage(Context mContext, Bitmap bitmapSave,
			String fileName) {
		boolean isSaved = false;
		File mFile;
		File dir = new File(getFolederPath(mContext));

		// If mkdirs fails, opening the stream below throws, and the method returns false.
		if (!dir.exists()) {
			dir.mkdirs();
		}

		mFile = new File(dir, fileName + FILE_EXTENSION); 
		try (FileOutputStream out = new FileOutputStream(mFile)) {

			// PNG is lossless, so the quality value 100 has no effect.
			isSaved = bitmapSave.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (Exception e) {
			isSaved = false;
			e.printStackTrace();
		}
		return isSaved;
	}
	
	public static Bitmap getBitmap(int bitMapID, Resources res) {
		return BitmapFactory.decodeResource(res, bitMapID);
	}
	
	/**
	 * Returns null when the folder or tempimg.png is missing, or when decoding fails.
	 */
	public static Bitmap getTemporaryBitmap(Context context) {
		Bitmap bitmap = null;
		String pathName = getFolederPath(context);
		File filePath = new File(pathName);
		if (filePath != null) {
			if (filePath.exists()) {
				File f = new File(filePath, tempFileName + FILE_EXTENSION);

				if (f != null) {
					if (f.exists()) {
						bitmap = BitmapFactory.decodeFile(f.getPath());
					}
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * No dialog or toast is shown, and the file may not be written yet when this returns.
	 */
	public static void saveTempImage(Context mContext, Bitmap bitmapSave) {
		SaveImageAsync sia = new SaveImageAsync(mContext, bitmapSave,
				tempFileName, false);
		sia.execute();
	}

}
