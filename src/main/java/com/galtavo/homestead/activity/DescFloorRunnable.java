/*
 * Calls the page's descFloor script in mWebView; AesFloorRunnable calls aesFloor instead.
 */
package com.galtavo.homestead.activity;

class DescFloorRunnable implements Runnable {
	final PostDetailsActivity activity;

	DescFloorRunnable(PostDetailsActivity postDetailsActivity) {
		activity = postDetailsActivity;
	}

	public void run() {
		activity.mWebView.loadUrl("javascript:descFloor()");
	}
}
