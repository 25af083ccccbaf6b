/*
 * Sets isPull from a flag string sent by the page and hides the loading layout.
 */
package com.galtavo.homestead.activity;

import android.view.View;

class SetPullRunnable implements Runnable {
	final PostDetailsActivity.DemoJavaScriptInterface jsInterface;
	private final String flag;

	SetPullRunnable(
			PostDetailsActivity.DemoJavaScriptInterface demojavascriptinterface,
			String string) {
		jsInterface = demojavascriptinterface;
		flag = string;
	}

	public void run() {
		// "1" sets isPull to false, "0" sets it to true, and any other value leaves it unchanged;
		// the layout is hidden in every case.
		if (flag.equals("1")) {
			jsInterface.activity.isPull = false;
		} else if (flag.equals("0")) {
			jsInterface.activity.isPull = true;
		}
		jsInterface.activity.pull_to_load_layout.setVisibility(View.GONE);
	}
}
