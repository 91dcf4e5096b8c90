/*
 * Tests MainActivity under Robolectric by calling each of its public ad, banner, interstitial and
 * logging methods through UnityScriptExample.onUnityThread, so the calls come from a thread other
 * than the main one, as Unity's would. Results are read back from ShadowLog (the "Unity",
 * "AdsMogo", "ShareSDK" and "AdsMogoU3dDemo" tags) and from the activity's view tree. Before each
 * test, the setup step empties the process-wide interstitial manager and the log, then launches a
 * fresh activity. Banner re-requests are driven by moving the paused main looper's clock forward.
 */
package com.tordania.CubeParty;

import static java.util.Arrays.asList;
import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.adsmogo.util.L;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void launch() {
		// The manager is a static singleton, so an interstitial made in an earlier test would
		// otherwise survive here; removing it also cancels any screen it still shows.
		AdsMogoInterstitialManager.shareInstance().removeDefaultInterstitialInstance();
		// Cleared before launch so that counts include only what this activity's launch and the
		// test itself log.
		ShadowLog.clear();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * After the call returns, the main looper is idled, so anything the call posted has already
	 * run when the test asserts.
	 */
	private static void call(UnityScriptExample.Call call) throws Exception {
		UnityScriptExample.onUnityThread(call);
	}

	/**
	 * Advances the looper clock and runs the delayed tasks that fall due, such as AdsMogoLayout's
	 * 30000 ms repost of its request.
	 */
	private static void wait30Seconds() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
	}

	/** The events that reached Unity's "Main Camera". */
	private static List<String> unity() {
		List<String> events = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			// For example, "Main Camera.onAdsMogoReceiveAd()" becomes "onAdsMogoReceiveAd"; a line
			// for another object, or one with a non-empty message, is kept whole.
			events.add(item.msg.replaceFirst("^Main Camera\\.(\\w+)\\(\\)$", "$1"));
		}
		return events;
	}

	/**
	 * Depth-first, in child order; it does not search inside an AdsMogoLayout that it has already
	 * found.
	 */
	private static List<View> banners(View view, List<View> found) {
		if (view instanceof AdsMogoLayout) {
			found.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				banners(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	private List<View> banners() {
		return banners(activity.getWindow().getDecorView(), new ArrayList<>());
	}

	private View banner() {
		// Throws IndexOutOfBoundsException if no banner exists, so tests call it only after
		// addBannerAd.
		return banners().get(0);
	}

	/**
	 * Child 0 is the ad view, which the banner adds only after a request succeeds, so a banner
	 * with an empty id has no child to tap.
	 */
	private static void tap(View banner) {
		((ViewGroup) banner).getChildAt(0).performClick();
	}

	private static View lastContent(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// addContentView appends to android.R.id.content, so the last child is the view added most
		// recently.
		return content.getChildAt(content.getChildCount() - 1);
	}

	private static int[] rules(View banner) {
		// The array is indexed by rule verb; a set rule holds RelativeLayout.TRUE and an unset one
		// holds 0.
		return ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
	}

	@Test
	public void launchPreparesSharingAndChecksForUpdateWithTheAppKey() {
		// Launch must prepare sharing exactly once.
		assertEquals(1, ShadowLog.getLogsForTag("ShareSDK").size());
		// The first "AdsMogo" line is expected to carry the app key that is passed to the update
		// check.
		assertTrue(ShadowLog.getLogsForTag("AdsMogo").get(0).msg.contains("YOUR_ADSMOGO_APP_KEY"));
	}

	@Test
	public void addBannerAdPutsOneCentredBannerAtTheTopAndIgnoresLaterCalls() throws Exception {
		// Two calls in one Unity-thread run, then a third in a later run: none of the later calls
		// may add a second banner or move the first.
		call(() -> {
			activity.addBannerAd("1234", "isTop");
			activity.addBannerAd("1234", "isBottom");
		});
		call(() -> activity.addBannerAd("1234", "isBottom"));
		assertEquals(1, banners().size());
		assertEquals(RelativeLayout.TRUE, rules(banner())[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(RelativeLayout.TRUE, rules(banner())[RelativeLayout.ALIGN_PARENT_TOP]);
	}

	@Test
	public void addBannerAdPutsTheBannerAtTheBottomForAnyOtherPosition() throws Exception {
		// Any position other than "isTop", here the empty string, puts the banner at the bottom.
		call(() -> activity.addBannerAd("1234", ""));
		assertEquals(0, rules(banner())[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules(banner())[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}

	@Test
	public void bannerEventsReachUnity() throws Exception {
		call(() -> activity.addBannerAd("1234", "isTop"));
		tap(banner());
		// A second activity with an empty id fails its request, so both banners' events appear
		// interleaved in one Unity log.
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		call(() -> other.addBannerAd("", "isTop"));
		// The first four events come from the first activity (request, receive, then the tap's two
		// click events); the last two are the empty-id banner's request and failure.
		assertEquals(asList("onAdsMogoRequestAd", "onAdsMogoReceiveAd", "onAdsMogoClickAd", "onAdsMogoRealClickAd",
				"onAdsMogoRequestAd", "onAdsMogoFailedReceiveAd"), unity());
	}

	@Test
	public void visibilityHidesAndShowsTheBanner() throws Exception {
		call(() -> activity.addBannerAd("1234", "isTop"));
		call(activity::setMogoVisibilityGone);
		assertEquals(View.GONE, banner().getVisibility());
		call(activity::setMogoVisibility);
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void bannerCallsBeforeTheBannerExistsChangeNothing() throws Exception {
		// Calls made before any banner exists must neither throw nor take effect later, so the
		// banner added afterwards stays visible and a tap opens no dialog.
		call(activity::setMogoVisibilityGone);
		call(activity::mogoClearThread);
		call(activity::showMogoDownloadShowDialog);
		call(() -> activity.addBannerAd("1234", "isTop"));
		tap(banner());
		wait30Seconds();
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertNull(ShadowDialog.getLatestDialog());
		// One request runs when the banner is attached and another runs after 30 s, so two
		// receives prove that the early clear did not stop requests.
		assertEquals(2, frequency(unity(), "onAdsMogoReceiveAd"));
	}

	@Test
	public void adsMogoLogIsSwitchedOffAndOn() throws Exception {
		// L.debug is static, so the finally block restores it even when an assertion fails.
		try {
			call(activity::closeAdsMogoLog);
			call(() -> activity.addBannerAd("1234", "isTop"));
			// With logging off, the only line left is the one written during launch.
			assertEquals(1, ShadowLog.getLogsForTag("AdsMogo").size());
			call(activity::openAdsMogoLog);
			wait30Seconds();
			// The request that falls due after 30 s logs once logging is back on, which makes 2.
			assertEquals(2, ShadowLog.getLogsForTag("AdsMogo").size());
		} finally {
			L.debug = true;
		}
	}

	@Test
	public void mogoClearThreadStopsAskingAndMogoClearRemovesTheBanner() throws Exception {
		call(() -> activity.addBannerAd("1234", "isTop"));
		wait30Seconds();
		call(activity::mogoClearThread);
		wait30Seconds();
		// Requests run at 0 s and at 30 s; clearThread removes the repost due at 60 s, so the
		// count stays at 2.
		assertEquals(2, frequency(unity(), "onAdsMogoRequestAd"));
		// The removal is posted to the main looper, and call idles it, so the banner is gone by
		// the assertion.
		call(activity::mogoClear);
		assertTrue(banners().isEmpty());
	}

	@Test
	public void downloadDialogIsAskedOnlyWhileShown() throws Exception {
		call(() -> activity.addBannerAd("1234", "isTop"));
		call(activity::showMogoDownloadShowDialog);
		tap(banner());
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.dismiss();
		// Dialog delivers its dismiss listener through a handler message, so the looper must run
		// before the close event reaches Unity.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(unity().contains("onAdsMogoCloseMogoDialog"));
		call(activity::closeMogoDownloadShowDialog);
		tap(banner());
		// No new dialog was shown after closeMogoDownloadShowDialog, so the latest one is still
		// the dismissed one.
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void interstitialShowsReportsATapAndCloses() throws Exception {
		call(() -> activity.initInterstitialAd("5678"));
		call(activity::showInterstitialAd);
		// Kept before cancelling, because cancelling takes the screen out of the content view.
		View screen = lastContent(activity);
		screen.performClick();
		call(activity::cancelInterstitialAd);
		assertEquals(asList("onInterstitialGetView", "onShowInterstitialScreen", "onInterstitialClickAd",
				"onInterstitialRealClickAd", "onInterstitialCloseAd"), unity());
		assertTrue(screen instanceof TextView);
		// A null parent shows that cancelling removed the screen from the window.
		assertNull(screen.getParent());
	}

	@Test
	public void interstitialShowAndCancelBeforeInitDoNothing() throws Exception {
		// Without initInterstitialAd there is no default interstitial, so neither call may throw
		// or send an event.
		call(activity::showInterstitialAd);
		call(activity::cancelInterstitialAd);
		assertTrue(unity().isEmpty());
	}

	@Test
	public void changeCurrentActivityShowsTheInterstitialInThisActivity() throws Exception {
		call(() -> activity.initInterstitialAd("5678"));
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Points the interstitial at the other activity, so the screen appears there even though
		// show is called on the first.
		call(other::changeCurrentActivity);
		call(activity::showInterstitialAd);
		assertTrue(lastContent(other) instanceof TextView);
	}

	@Test
	public void removeInterstitialAfterInitFromUnitysThreadDropsIt() throws Exception {
		// Both calls happen in one Unity-thread run, with no looper idling between them.
		call(() -> {
			activity.initInterstitialAd("5678");
			activity.removeInterstitial();
		});
		assertFalse(AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia());
		call(activity::showInterstitialAd);
		assertTrue(unity().isEmpty());
	}

	@Test
	public void showAndroidLogWritesTheGamesLine() throws Exception {
		call(() -> activity.showAndroidLog("level 3 won"));
		// The expected text is the game's line prefixed with "showLog -->", with no space between
		// them.
		assertEquals("showLog -->level 3 won", ShadowLog.getLogsForTag("AdsMogoU3dDemo").get(0).msg);
	}
}
