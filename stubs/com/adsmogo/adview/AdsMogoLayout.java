// Stand-in for the AdsMogo ad SDK's banner view: there is no ad service here, so it shows a plain
// placeholder banner, asks again every 30 s and opens a plain download dialog on a tap.
package com.adsmogo.adview;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adsmogo.controller.listener.AdsMogoListener;
import com.adsmogo.util.L;

import java.util.ArrayList;
import java.util.List;

public class AdsMogoLayout extends FrameLayout {
	private static final String AD_TYPE = "placeholder";
	private static final List<AdsMogoLayout> made = new ArrayList<>();

	public boolean downloadIsShowDialog;
	private final String mogoId;
	private final TextView ad;
	private final Runnable asking = this::askForAd;
	private AdsMogoListener listener;

	public AdsMogoLayout(final Activity activity, String mogoId) {
		super(activity);
		this.mogoId = mogoId;
		ad = new TextView(activity);
		ad.setText("AD");
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(0, 90, 160));
		ad.setPadding(120, 30, 120, 30);
		ad.setOnClickListener(v -> {
			listener.onClickAd(AD_TYPE);
			listener.onRealClickAd();
			if (downloadIsShowDialog) {
				new AlertDialog.Builder(activity).setMessage("Download this app?")
						.setPositiveButton("Download", null).setNegativeButton("Cancel", null)
						.setOnDismissListener(d -> listener.onCloseMogoDialog()).show();
			}
		});
		made.add(this);
	}

	public void setAdsMogoListener(AdsMogoListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(asking);
	}

	private void askForAd() {
		L.i("banner asks for an ad for " + mogoId);
		listener.onRequestAd(AD_TYPE);
		if (mogoId.isEmpty()) {
			listener.onFailedReceiveAd();
		} else {
			if (ad.getParent() == null) {
				addView(ad);
			}
			listener.onReceiveAd(this, AD_TYPE);
		}
		postDelayed(asking, 30000);
	}

	public void clearThread() {
		removeCallbacks(asking);
	}

	public static void clear() {
		for (final AdsMogoLayout layout : made) {
			layout.clearThread();
			layout.post(() -> ((ViewGroup) layout.getParent()).removeView(layout));
		}
		made.clear();
	}
}
