/*
 * Runs the activity's activeMethod when executed, reaching the activity through the script
 * interface's activity field.
 */
package com.galtavo.homestead.activity;

class ActiveMethodRunnable implements Runnable {
	final PostDetailsActivity.DemoJavaScriptInterface jsInterface;

	ActiveMethodRunnable(
			PostDetailsActivity.DemoJavaScriptInterface demojavascriptinterface) {
		jsInterface = demojavascriptinterface;
	}

	public void run() {
		jsInterface.activity.activeMethod();
	}
}
