package com.galtavo.homestead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.ConfigBean;

import java.util.Arrays;
import java.util.Random;

/**
 * Device facts sent with requests (imei, network state, keys, time) and the addresses of images
 * named by the server.
 */
public class DeviceUtils {
	private static final Random random = new Random();

	/**
	 * The phone's device id; where the system withholds it, the Android id of this install.
	 */
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = manager.getDeviceId();
		} catch (SecurityException e) {
			// Apps without the phone-state permission may not read it.
		}
		if (imei == null) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * A fresh key of 16 random digits. Callers send it as vkey/pkey and read its first three
	 * digits as the seqnum of a code request.
	 */
	public static String getKey() {
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			key.append(random.nextInt(10));
		}
		return key.toString();
	}

	public static long getTimestamp() {
		return System.currentTimeMillis();
	}

	/**
	 * A random index into the preset avatar names (HomesteadApplication.getResourceStrings()).
	 */
	public static int getRandomIndex() {
		return random.nextInt(HomesteadApplication.getResourceStrings().length);
	}

	/**
	 * The address of an image the server names (an upload's stored name): the upload base URL +
	 * "upload/" + name. A preset avatar name (one of the request_device_ids, e.g. head_icon_07) is
	 * the app's drawable of that name, given as "drawable://" + its id.
	 */
	public static String getImageUrl(String name) {
		String[] presets = HomesteadApplication.getResourceStrings();
		if (presets != null && Arrays.asList(presets).contains(name)) {
			try {
				return "drawable://" + R.drawable.class.getField(name).getInt(null);
			} catch (Exception e) {
				Logger.logError("DeviceUtils", "no drawable " + name + ": " + e.toString());
			}
		}
		ConfigBean config = HomesteadApplication.getAppConfig();
		return (config != null ? config.getUploadBaseUrl() : "") + "upload/" + name;
	}

	/**
	 * Icons (avatars, bar icons) are stored and served like the other images.
	 */
	public static String getIconUrl(String name) {
		return getImageUrl(name);
	}
}
