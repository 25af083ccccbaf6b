/*
 * Keeps a script interface reference but does nothing when run, so posting it has no effect.
 */
package com.galtavo.homestead.activity;

class EmptyRunnable implements Runnable{
	final PostDetailsActivity.DemoJavaScriptInterface jsInterface;

	EmptyRunnable(
			PostDetailsActivity.DemoJavaScriptInterface demojavascriptinterface) {
		jsInterface = demojavascriptinterface;
	}

	public void run() {
	}
}
