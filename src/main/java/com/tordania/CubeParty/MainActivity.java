/*
 * Hosts the Unity player and gives it public methods for a banner ad view, a default full-screen
 * interstitial and the ad SDK's debug log switch. Ad SDK events are logged under mTag and
 * forwarded to the Unity object named by mDefaultCamera through UnitySendMessage, always with an
 * empty string, so Unity learns only which event fired. The banner is built at most once and kept
 * in adsmogoView; the visibility, thread-clearing and download-dialog methods do nothing until
 * that has happened. The show, cancel and change-activity interstitial methods first check
 * containDefaultInterstitia, so initInterstitialAd must run before them.
 */
package com.tordania.CubeParty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.unity3d.ShareSDKUtils;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.adsmogo.util.AdsMogoAppUpdateRemind;
import com.adsmogo.util.L;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * @info 操作广告视图的方法都通过runOnUiThread(new Runnable())在UI线程里执行
 * */

public class MainActivity extends UnityPlayerActivity {

	private String mTag = "AdsMogoU3dDemo";// 自己打印日志的TAG;
	/**
	 * UnitySendMessage finds its receiver by GameObject name, so this string must match an object
	 * in the loaded scene or the forwarded callbacks are not received.
	 */
	private String mDefaultCamera = "Main Camera";//unity里相机的名字

	/**
	 * Set only in onCreate; every method casts it to Activity, so calling any of them before
	 * onCreate fails on a null reference.
	 */
	private Context mContext = null;
	/**
	 * The one banner view; it stays null until the runnable posted by addBannerAd runs, and
	 * nothing here resets it.
	 */
	private AdsMogoLayout adsmogoView;
	/**
	 * Empty placeholder returned to the interstitial SDK; created on the first
	 * onInterstitialGetView and then reused.
	 */
	private View mView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		
		//社交分享
		ShareSDKUtils.prepare();
		
		//检测更新
		new AdsMogoAppUpdateRemind(this, "YOUR_ADSMOGO_APP_KEY").checkUpdate();

	}

	/*****************************************************
	//---------------普通MogoView---------------//
	 ****************************************************/

	public void addBannerAd(final String mogoId, final String top) {
		// This check only avoids posting a runnable; two quick calls can both pass it, so the
		// runnable checks again on the UI thread and the later one returns without building a
		// second banner.
		if (adsmogoView == null) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				public void run() {
					if (adsmogoView != null) {
						return;
					}
					adsmogoView = new AdsMogoLayout(((Activity) mContext), mogoId);
					adsmogoView.setAdsMogoListener(new AdsMogoListener() {

						@Override
						public void onRequestAd(String adType) {
							Log.i(mTag, "onRequestAd : " + adType);
							UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogoRequestAd", "");
						}

						@Override
						public void onReceiveAd(ViewGroup adsMogoLayoutContainer, String adType) {
							Log.i(mTag, "onReceiveAd : " + adType);
							UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogoReceiveAd", "");
						}

						@Override
						public void onRealClickAd() {
							Log.i(mTag, "onRealClickAd");
							UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogoRealClickAd", "");
						}

						@Override
						public void onFailedReceiveAd() {
							Log.i(mTag, "onFailedReceiveAd");
							UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogoFailedReceiveAd", "");
						}

						@Override
						public void onCloseMogoDialog() {
							Log.i(mTag, "onCloseMogoDialog");
							UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogoCloseMogoDialog", "");
						}

						@Override
						public boolean onCloseAd() {
							Log.i(mTag, "onCloseAd");
							UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogoCloseAd", "");
							return false;
						}

						@Override
						public Class getCustomEvemtPlatformAdapterClass(
								AdsMogoCustomEventPlatformEnum adsMogoCustomEventPlatformEnum) {
							Log.i(mTag, "getCustomEvemtPlatformAdapterClass");
							UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogogetCustomEvemtPlatformAdapterClass",
									"");
							return null;
						}

						@Override
						public void onClickAd(String adType) {
							Log.i(mTag, "onClickAd : " + adType);
							UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogoClickAd", "");
						}

					});
					// Full-screen wrapper so the RelativeLayout rules below can pin the banner
					// horizontally centred to the top or bottom edge.
					RelativeLayout mLayout = new RelativeLayout(mContext);
					RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT); // 设置广告视图的显示位置
					mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);// 居中
					// Exact, case-sensitive match: "isTop" gives the top, anything else such as
					// "top" or "" gives the bottom, and a null top throws inside this runnable.
					if (top.equals("isTop")) {
						mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);// 这里是靠上的概念
					} else {
						mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// 这里是靠下的概念
					}

					adsmogoView.setLayoutParams(mLayoutParams);
					mLayout.addView(adsmogoView);
					((Activity)mContext).addContentView(mLayout, new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)); // 添加mLayout到Activity
				}
			});
		}
	}

	/*****************************************************
	//----------------------其它----------------------//
	 ****************************************************/

	/**
	 * 打开AdsMogo日志
	 * */
	public void openAdsMogoLog() {
		// Sets the static flag directly on the calling thread, without going through
		// runOnUiThread.
		L.debug = true;
	}

	/**
	 * 关闭AdsMogo日志
	 * */
	public void closeAdsMogoLog() {
		L.debug = false;
	}

	/**
	 * 清除MogoView的线程
	 * */
	public void mogoClearThread() {
		// Runs on the calling thread and leaves adsmogoView set, so a later addBannerAd still
		// treats the banner as existing.
		if (adsmogoView != null) {
			adsmogoView.clearThread();
		}
	}

	/**
	 * 清除全部MogoView
	 * */
	public void mogoClear() {
		// Static call that runs whether or not a banner was made; adsmogoView keeps its reference,
		// so addBannerAd will not build a new one afterwards.
		AdsMogoLayout.clear();
	}

	/**
	* 设置MogoView为可见
	* */
	public void setMogoVisibility() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				// Both this and the banner-building runnable are posted to the same UI thread, so
				// calling addBannerAd first and then this method applies visibility after
				// creation; called first, it does nothing.
				if (adsmogoView != null) {
					adsmogoView.setVisibility(AdsMogoLayout.VISIBLE);
				}
			}
		});
	}

	/**
	 * 设置MogoView为不可见
	 */
	public void setMogoVisibilityGone() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				if (adsmogoView != null) {
					adsmogoView.setVisibility(AdsMogoLayout.GONE);
				}
			}
		});
	}
	
	/**
	 * 下载时显示对话框
	 * */
	public void showMogoDownloadShowDialog(){
		// The flag is written on the calling thread and only if the banner already exists; before
		// addBannerAd's runnable has run the call is lost.
		if (adsmogoView != null) {
			adsmogoView.downloadIsShowDialog = true;
		}
	}
	
	/**
	 * 下载时不显示对话框
	 * */
	public void closeMogoDownloadShowDialog(){
		if (adsmogoView != null) {
			adsmogoView.downloadIsShowDialog = false;
		}
	}

	/*****************************************************
	//---------------自定义全屏广告---------------//
	 ****************************************************/
	/**
	* 初始化全屏广告
	* 
	* @param mogoId 插屏广告的key
	* */
	public void initInterstitialAd(final String mogoId) {
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				//设置默认插屏广告的key
				AdsMogoInterstitialManager.setDefaultInitAppKey(mogoId);
				
				// The key and activity are set before initDefaultInterstitial is called; only then
				// does defaultInterstitial() get the activity attached and the listener set.
				AdsMogoInterstitialManager.setInitActivity((Activity)mContext);
				AdsMogoInterstitialManager.shareInstance()
						.initDefaultInterstitial();
				AdsMogoInterstitialManager.shareInstance().defaultInterstitial()
						.changeCurrentActivity((Activity)mContext);
				AdsMogoInterstitialManager.shareInstance().defaultInterstitial()
				.setAdsMogoInterstitialListener(new AdsMogoInterstitialListener() {

					@Override
					public void onShowInterstitialScreen(String adType) {
						Log.i(mTag, "onShowInterstitialScreen : " + adType);
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onShowInterstitialScreen", "");
					}

					@Override
					public boolean onInterstitialStaleDated(String adType) {
						Log.i(mTag, "onInterstitialStaleDated : " + adType);
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onInterstitialStaleDated", "");
						return false;
					}

					@Override
					public void onInterstitialRealClickAd(String adType) {
						Log.i(mTag, "onInterstitialRealClickAd : " + adType);
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onInterstitialRealClickAd", "");
					}

					@Override
				    public View onInterstitialGetView() {
						Log.i(mTag, "onInterstitialGetView");
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onInterstitialGetView", "");
						// 第一次调用时创建并添加一个空视图
						if (mView == null) {
							mView = new View(mContext);
							// MainActivity.this is the same object as mContext; the view is
							// wrapped in WRAP_CONTENT params and added on top of existing content.
							MainActivity.this.addContentView(mView, new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						}
				      return mView;
				    }

					@Override
					public void onInterstitialCloseAd(boolean success) {
						Log.i(mTag, "onInterstitialCloseAd : " + success);
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onInterstitialCloseAd", "");
					}

					@Override
				    public boolean onInterstitialClickCloseButton() {
						Log.i(mTag, "onInterstitialClickCloseButton");
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onInterstitialClickCloseButton", "");
				      return false;
				    }
					
					@Override
					public void onInterstitialClickAd(String adType) {
						Log.i(mTag, "onInterstitialClickAd : " + adType);
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onInterstitialClickAd", "");
					}
					
					@Override
					public Class getCustomEvemtPlatformAdapterClass(
					      AdsMogoCustomEventPlatformEnum adsMogoCustomEventPlatformEnum) {
						Log.i(mTag, "getCustomEvemtPlatformAdapterClass : " + adsMogoCustomEventPlatformEnum);
						UnityPlayer.UnitySendMessage(mDefaultCamera, "onAdsMogogetInterstitialCustomEvemtPlatformAdapterClass", "");
				      return null;
				    }
					
				});
			}
		});
	}

	/**
	* 显示自定义全屏广告
	* */
	public void showInterstitialAd() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				// Without a default interstitial, either never initialised or removed by
				// removeInterstitial, the call does nothing.
				if (AdsMogoInterstitialManager.shareInstance()
						.containDefaultInterstitia()) {
					AdsMogoInterstitialManager.shareInstance()
							.defaultInterstitial().interstitialShow(true);
				}
			}
		});
	}

	/**
	 * 取消自定义全屏广告展示
	 */
	public void cancelInterstitialAd() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				// Same guard as showInterstitialAd; cancelling before init is silently ignored.
				if(AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia()){
					AdsMogoInterstitialManager.shareInstance()
							.defaultInterstitial().interstitialCancel();
				}
			}
		});
	}

	/**
	 * 切换当前显示的Activity, 让自定义插屏在当前Activity中展示
	 */
	public void changeCurrentActivity() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				// Re-attaches the interstitial to this activity, the same step initInterstitialAd
				// performs after creation.
				if(AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia()){
					AdsMogoInterstitialManager.shareInstance()
							.defaultInterstitial().changeCurrentActivity((Activity)mContext);
				}
			}
		});
	}
	
	/**
	 * 删除默认插屏广告
	 */
	public void removeInterstitial() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				// Unguarded; afterwards show, cancel and change-activity skip their work until
				// initInterstitialAd runs again.
				AdsMogoInterstitialManager.shareInstance().removeDefaultInterstitialInstance();
			}
		});
	}
	
	
	/**************************************************************************
	 *             自己定义了AndroidLog的处理
	 **************************************************************************/
	/**
	* 自己定义了AndroidLog的处理
	* 
	* @param log 日志内容
	* */
	public void showAndroidLog(String log) {
		// Uses the same tag as the SDK callback logs, so messages passed in from Unity appear
		// alongside them.
		Log.i(mTag, "showLog -->" + log);
	}
}
