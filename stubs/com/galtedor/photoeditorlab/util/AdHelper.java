// Stand-in for the app's interstitial ad helper: the ad service is not rebuilt, so no ad is shown.
package com.galtedor.photoeditorlab.util;

import android.app.Activity;

public class AdHelper {

	/**
	 * Shows nothing; the screen goes on as if the ad had been closed.
	 */
	public static void showIntreistal(Activity activity) {
	}
}
