/*
 * Opens the polypicker image picker for a result; the ID comes back in onActivityResult to tell
 * picks apart.
 */
package com.galtedor.photoeditorlab.util;

import android.app.Activity;
import android.content.Intent;

import nl.changer.polypicker.ImagePickerActivity;

public class PhotoSelectorUtil {
	public static void selectMultipleImages(Activity context, int ID) {
		Intent i = new Intent(context, ImagePickerActivity.class);
		context.startActivityForResult(i, ID);
	}
	
	public static void selectNNumberOfNImages(Activity context, int limit, int ID) {
		Intent i = new Intent(context, ImagePickerActivity.class);
		// The picker reads this extra to cap how many images can be chosen.
		i.putExtra("nl.changer.polypicker.extra.selection_limit", limit);
		context.startActivityForResult(i, ID);
	}

}
