package com.galtavo.homestead.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Keeps the application Context for code that has none of its own, and the activity now in the
 * foreground, so helpers without a Context argument (util.LoadingDialog) can show a window.
 */
public class AppContextManager {
	private static AppContextManager instance;
	private Context context;
	private Activity currentActivity;

	public static synchronized AppContextManager getInstance() {
		if (instance == null) {
			instance = new AppContextManager();
		}
		return instance;
	}

	/**
	 * Called once from HomesteadApplication.onCreate. The foreground activity is followed through
	 * the application's activity callbacks: the last one resumed counts until it is destroyed.
	 */
	public void init(Context context) {
		this.context = context;
		Context app = context instanceof Application ? context : context.getApplicationContext();
		if (app instanceof Application) {
			((Application) app).registerActivityLifecycleCallbacks(new ActivityTracker());
		}
	}

	public Context getContext() {
		return context;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	private class ActivityTracker implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			currentActivity = activity;
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			currentActivity = activity;
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			if (currentActivity == activity) {
				currentActivity = null;
			}
		}
	}
}
