// Stand-in for the AdsMogo ad SDK's update reminder: there is no update server here, so no update is found.
package com.adsmogo.util;

import android.app.Activity;

public class AdsMogoAppUpdateRemind {
	private final String appKey;

	public AdsMogoAppUpdateRemind(Activity activity, String appKey) {
		this.appKey = appKey;
	}

	public void checkUpdate() {
		L.i("update check for " + appKey + ": no update");
	}
}
