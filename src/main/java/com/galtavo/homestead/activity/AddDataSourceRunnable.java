/*
 * Shows the loading layout and then calls the page's addDataSource script in mWebView.
 */
package com.galtavo.homestead.activity;

class AddDataSourceRunnable implements Runnable {
	final PostDetailsActivity activity;

	AddDataSourceRunnable(PostDetailsActivity postDetailsActivity) {
		activity = postDetailsActivity;
	}

	public void run() {
		// 0 equals View.VISIBLE.
		activity.pull_to_load_layout.setVisibility(0);
		activity.mWebView.loadUrl("javascript:addDataSource()");
	}
}
