/*
 * Posts runnables to a main-thread Handler that is created on the first post and then reused.
 */
package com.galtavo.homestead.view;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
class ThreadUtils {
	private static Handler handler;

	static void post(Runnable runnable) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(runnable);
	}
}
