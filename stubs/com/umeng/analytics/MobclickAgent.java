// Stand-in for the Umeng analytics SDK's MobclickAgent (the real SDK is not served by Maven Central).
package com.umeng.analytics;

import android.content.Context;

/** Analytics that record nothing; online config has no values. */
public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onKillProcess(Context context) {
	}

	/** No online parameters exist here, so every key answers "". */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
