// Stand-in for ShareSDK's Unity bridge: there is no sharing service here, preparing it is logged.
package cn.sharesdk.unity3d;

import android.util.Log;

public class ShareSDKUtils {
	public static void prepare() {
		Log.i("ShareSDK", "sharing prepared");
	}
}
