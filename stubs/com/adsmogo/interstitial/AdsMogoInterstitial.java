// Stand-in for the AdsMogo ad SDK's interstitial: there is no ad service here, so it shows a plain
// full-screen placeholder in the current activity.
package com.adsmogo.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adsmogo.util.L;

public class AdsMogoInterstitial {
	private static final String AD_TYPE = "placeholder";

	private final String appKey;
	private Activity activity;
	private AdsMogoInterstitialListener listener;
	private View screen;

	AdsMogoInterstitial(String appKey, Activity activity) {
		this.appKey = appKey;
		this.activity = activity;
	}

	public void changeCurrentActivity(Activity activity) {
		this.activity = activity;
	}

	public void setAdsMogoInterstitialListener(AdsMogoInterstitialListener listener) {
		this.listener = listener;
	}

	public void interstitialShow(boolean show) {
		listener.onInterstitialGetView();
		L.i("interstitial shown for " + appKey);
		TextView ad = new TextView(activity);
		ad.setText("AD");
		ad.setTextColor(Color.BLACK);
		ad.setBackgroundColor(Color.rgb(255, 200, 0));
		ad.setGravity(Gravity.CENTER);
		ad.setOnClickListener(v -> {
			listener.onInterstitialClickAd(AD_TYPE);
			listener.onInterstitialRealClickAd(AD_TYPE);
		});
		activity.addContentView(ad, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		screen = ad;
		listener.onShowInterstitialScreen(AD_TYPE);
	}

	public void interstitialCancel() {
		if (screen != null) {
			((ViewGroup) screen.getParent()).removeView(screen);
			screen = null;
			listener.onInterstitialCloseAd(false);
		}
	}
}
