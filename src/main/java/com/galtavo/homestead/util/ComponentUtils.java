package com.galtavo.homestead.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Running checks by class name, through ActivityManager. Android only reports the app's own tasks
 * and services, which is all these checks look for.
 */
public class ComponentUtils {

	/**
	 * True when an activity of that class is the top or the root of one of the app's tasks.
	 */
	public static boolean isActivityRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
		if (tasks == null) {
			return false;
		}
		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (isClass(task.topActivity, className) || isClass(task.baseActivity, className)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am
				.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo service : services) {
			if (isClass(service.service, className)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isClass(ComponentName name, String className) {
		return name != null && name.getClassName().equals(className);
	}
}
