/*
 * Wraps android.util.Log at verbose, info and error levels in static methods, passing tag and
 * message through unchanged.
 */
package com.galtavo.homestead.util;

import android.util.Log;

public final class Logger {

	public static void logVerbose(final String tag, final String message) {
		Log.v(tag, message);
	}
	
	public static void logInfo(final String tag, final String message) {
		Log.i(tag, message);
	}
	
	public static void logError(final String tag, final String message) {
		Log.e(tag, message);
	}
	
}
