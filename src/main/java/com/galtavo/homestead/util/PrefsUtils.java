/*
 * Static reads and writes of single values in the app's private "homestead" preferences file. No
 * state is kept: every call looks the file up again by name through getPrefs. String and boolean
 * values share the one file, so each key holds one value.
 */
package com.galtavo.homestead.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's one SharedPreferences file.
 */
public class PrefsUtils {
	private static final String PREFS_NAME = "homestead";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPrefs(context).getBoolean(key, defValue);
	}

	/**
	 * A null value removes the key, so later reads get their default.
	 */
	public static void putString(Context context, String key, String value) {
		// commit writes to storage before it returns, so a read right after sees the value, but
		// the calling thread waits for the write.
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static void put(Context context, String key, String value) {
		putString(context, key, value);
	}
}
