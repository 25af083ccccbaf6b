/*
 * Calls the page's aesFloor script in mWebView; DescFloorRunnable does the same with descFloor.
 */
package com.galtavo.homestead.activity;

class AesFloorRunnable implements Runnable {
	final PostDetailsActivity activity;

	AesFloorRunnable(PostDetailsActivity postDetailsActivity) {
		activity = postDetailsActivity;
	}

	public void run() {
		activity.mWebView.loadUrl("javascript:aesFloor()");
	}
}
