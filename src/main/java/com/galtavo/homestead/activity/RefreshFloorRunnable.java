/*
 * Calls the page's refreshFloor script, then sets isPull to true; SendReplyResultCallback posts it
 * after a reply succeeds.
 */
package com.galtavo.homestead.activity;

class RefreshFloorRunnable implements Runnable {
	final SendReplyResultCallback parent;

	RefreshFloorRunnable(SendReplyResultCallback sendreplyresultcallback) {
		parent = sendreplyresultcallback;
	}

	public void run() {
		parent.activity.mWebView.loadUrl("javascript:refreshFloor()");
		parent.activity.isPull=true;
	}
}
