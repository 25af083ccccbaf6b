package com.galtavo.homestead.activity;

/**
 * Captures the reply id at construction, so later changes to activity.replyId do not affect it.
 */
class DeleteFloorRunnable implements Runnable {
	final PostDetailsActivity activity;
	private final int replyId;

	DeleteFloorRunnable(PostDetailsActivity postdetailsactivity, int id) {
		activity = postdetailsactivity;
		replyId = id;
	}

	public void run() {
		activity.mWebView.loadUrl((new StringBuilder("javascript:deleteFloorCallback('")).append(replyId).append("')").toString());
	}
}
