package com.galtavo.homestead.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a screen by class, optionally with a Bundle of extras. The caller stays open.
 */
public class ActivityNavigator {

	public static void start(Context context, Class<?> cls) {
		start(context, cls, null);
	}

	/**
	 * A null bundle adds no extras. From a Context that is not an activity the screen opens in a
	 * new task.
	 */
	public static void start(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void open(Context context, Class<?> cls) {
		start(context, cls);
	}

	public static void open(Context context, Class<?> cls, Bundle bundle) {
		start(context, cls, bundle);
	}

	public static void startWithExtras(Context context, Class<?> cls, Bundle bundle) {
		start(context, cls, bundle);
	}

	public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
		start(context, cls, bundle);
	}

	/**
	 * The result comes back to activity.onActivityResult with requestCode.
	 */
	public static void startForResult(Activity activity, Class<?> cls, Bundle bundle,
			int requestCode) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, requestCode);
	}
}
