/*
 * Calls the page's addZhiDing script; TopResultCallback posts it after setting the post's top flag
 * to true.
 */
package com.galtavo.homestead.activity;

class AddZhiDingRunnable implements Runnable {
	final TopResultCallback parent;

	AddZhiDingRunnable(TopResultCallback topresultcallback) {
		parent = topresultcallback;
	}

	public void run() {
		parent.activity.mWebView.loadUrl("javascript:addZhiDing()");
	}
}
