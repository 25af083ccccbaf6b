/*
 * Calls the page's removeJin script; EssenceResultCallback posts it after setting the post's gifts
 * flag to false.
 */
package com.galtavo.homestead.activity;

class RemoveJinRunnable implements Runnable {
	final EssenceResultCallback parent;

	RemoveJinRunnable(EssenceResultCallback essenceresultcallback) {
		parent = essenceresultcallback;
	}

	public void run() {
		parent.activity.mWebView.loadUrl("javascript:removeJin()");
	}
}
