// Stand-in for the AdsMogo ad SDK's interstitial listener.
package com.adsmogo.interstitial;

import android.view.View;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;

public interface AdsMogoInterstitialListener {
	void onShowInterstitialScreen(String adType);

	boolean onInterstitialStaleDated(String adType);

	void onInterstitialRealClickAd(String adType);

	View onInterstitialGetView();

	void onInterstitialCloseAd(boolean success);

	boolean onInterstitialClickCloseButton();

	void onInterstitialClickAd(String adType);

	Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum adsMogoCustomEventPlatformEnum);
}
