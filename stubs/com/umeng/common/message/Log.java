// Stand-in for the Umeng push SDK's Log helper (the real SDK is not served by Maven Central).
package com.umeng.common.message;

/** Writes to android.util.Log; a null message is written as "null". */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}
}
