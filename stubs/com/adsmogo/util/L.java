// Stand-in for the AdsMogo ad SDK's log switch: the ad stand-in logs under "AdsMogo" only while debug is true.
package com.adsmogo.util;

import android.util.Log;

public class L {
	public static boolean debug = true;

	public static void i(String message) {
		if (debug) {
			Log.i("AdsMogo", message);
		}
	}
}
