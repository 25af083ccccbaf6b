// Stand-in for the Umeng push SDK's UmengMessageDeviceConfig (the real SDK is not served by Maven Central).
package com.umeng.common.message;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The app's version code and name from the package manager ("" when unknown). */
public class UmengMessageDeviceConfig {

	public static String getAppVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? "" : String.valueOf(info.versionCode);
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
