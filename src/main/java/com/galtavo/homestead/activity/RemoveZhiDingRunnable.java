/*
 * Calls the page's removeZhiDing script; TopResultCallback posts it after setting the post's top
 * flag to false.
 */
package com.galtavo.homestead.activity;

class RemoveZhiDingRunnable implements Runnable {
	final TopResultCallback parent;

	RemoveZhiDingRunnable(TopResultCallback topresultcallback) {
		parent = topresultcallback;
	}

	public void run() {
		parent.activity.mWebView.loadUrl("javascript:removeZhiDing()");
	}
}
