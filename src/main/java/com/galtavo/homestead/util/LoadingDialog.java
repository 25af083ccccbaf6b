package com.galtavo.homestead.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentManager;

import com.galtavo.homestead.app.AppContextManager;

/**
 * One app-wide progress dialog over the activity in the foreground (AppContextManager). Showing
 * it again replaces the one still up; dismiss closes whichever is up.
 */
public class LoadingDialog {
	private static final String DEFAULT_MESSAGE = "加载中...";
	private static ProgressDialog dialog;

	public static void show() {
		show(DEFAULT_MESSAGE);
	}

	/**
	 * Nothing is shown while no activity is in the foreground.
	 */
	public static void show(String message) {
		dismiss();
		Activity activity = AppContextManager.getInstance().getCurrentActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * The form screens with a FragmentManager use; the text is the message shown, an empty one
	 * giving the default.
	 */
	public static void show(FragmentManager fragmentManager, String message) {
		show(message == null || message.length() == 0 ? DEFAULT_MESSAGE : message);
	}

	public static void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (IllegalArgumentException e) {
					// The activity's window is already gone.
				}
			}
			dialog = null;
		}
	}
}
