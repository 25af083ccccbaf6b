/*
 * Calls the page's addJin script in mWebView; EssenceResultCallback posts it after setting the
 * post's gifts flag to true.
 */
package com.galtavo.homestead.activity;

class AddJinRunnable implements Runnable{
	final EssenceResultCallback parent;

	AddJinRunnable(EssenceResultCallback essenceresultcallback) {
		parent = essenceresultcallback;
	}

	public void run() {
		parent.activity.mWebView.loadUrl("javascript:addJin()");
	}
	
}
