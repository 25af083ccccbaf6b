// Stand-in for the Umeng update SDK's UmengUpdateAgent (the real SDK is not served by Maven Central).
package com.umeng.update;

import android.content.Context;

/**
 * Update check that always answers "no update" (status 1, no response) to the listener. No dialog
 * is shown, so the dialog listener is only kept.
 */
public class UmengUpdateAgent {
	public static final int STATUS_NO_UPDATE = 1;
	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;
	private static boolean updateOnlyWifi = true;
	private static boolean checkConfig = true;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	public static void setUpdateCheckConfig(boolean check) {
		checkConfig = check;
	}

	public static void update(Context context) {
		if (updateListener != null) {
			updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
		}
	}

	public static void forceUpdate(Context context) {
		update(context);
	}
}
