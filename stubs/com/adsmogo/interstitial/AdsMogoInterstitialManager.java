// Stand-in for the AdsMogo ad SDK's interstitial manager: it holds the default interstitial.
package com.adsmogo.interstitial;

import android.app.Activity;

public class AdsMogoInterstitialManager {
	private static String defaultAppKey;
	private static Activity initActivity;
	private static AdsMogoInterstitialManager instance;

	private AdsMogoInterstitial defaultInterstitial;

	public static void setDefaultInitAppKey(String appKey) {
		defaultAppKey = appKey;
	}

	public static void setInitActivity(Activity activity) {
		initActivity = activity;
	}

	public static synchronized AdsMogoInterstitialManager shareInstance() {
		if (instance == null) {
			instance = new AdsMogoInterstitialManager();
		}
		return instance;
	}

	public void initDefaultInterstitial() {
		defaultInterstitial = new AdsMogoInterstitial(defaultAppKey, initActivity);
	}

	public AdsMogoInterstitial defaultInterstitial() {
		return defaultInterstitial;
	}

	public boolean containDefaultInterstitia() {
		return defaultInterstitial != null;
	}

	public void removeDefaultInterstitialInstance() {
		if (defaultInterstitial != null) {
			defaultInterstitial.interstitialCancel();
			defaultInterstitial = null;
		}
	}
}
