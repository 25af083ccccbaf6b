/*
 * Shows a long, vertically centred toast built from a custom layout, reusing one static Toast and
 * its text view across calls.
 */
package com.galtavo.homestead.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;

public class ToastUtils {
	private static TextView toastTextView;
	static Toast toast;

	public static void show(String txt) {
		// The first call builds the toast from the application context and must run on a thread
		// with a Looper, normally the main thread. Later calls only change the text and call show
		// again on the same Toast.
		if (toast == null) {
			View view = LayoutInflater.from(HomesteadApplication.getInstance())
					.inflate(R.layout.notification_spjk, null);
			toastTextView = (TextView) view
					.findViewById(R.id.notification_spjk_text);
			toastTextView.setText(txt);
			toast = new Toast(HomesteadApplication.getInstance());
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setView(view);
		} else {
			toastTextView.setText(txt);
		}
		toast.show();
	}

}
