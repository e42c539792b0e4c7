/*
 * Swaps in the app's own transition animations; call right after starting or finishing an activity
 * so its pending transition is replaced.
 */
package com.galtedor.photoeditorlab.util;

import android.app.Activity;
import android.os.Build;

import com.galtedor.photoeditorlab.R;

public class AnimationUtility {

	public static void activityOpenAnim(Activity mActivity) {
		mActivity.overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);
	}

	public static void activityCloseAnim(Activity mActivity) {

		// Runs only above Honeycomb; older devices keep the default close transition.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			mActivity.overridePendingTransition(R.anim.activity_open_scale,
							R.anim.activity_close_translate);
		}
	}

}
