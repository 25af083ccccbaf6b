package com.galtavo.homestead.activity;

/**
 * Captures the reply id at construction, so later changes to activity.replyId do not affect it.
 * Built from PostFloorActivity's script interface, it deletes the floor reply instead.
 */
class DeleteFloorRunnable implements Runnable {
	final PostDetailsActivity activity;
	private final int replyId;
	final PostFloorActivity.DemoJavaScriptInterface jsInterface;
	private final String nextReplyIdText;

	DeleteFloorRunnable(PostDetailsActivity postdetailsactivity, int id) {
		activity = postdetailsactivity;
		replyId = id;
		jsInterface = null;
		nextReplyIdText = null;
	}

	DeleteFloorRunnable(PostFloorActivity.DemoJavaScriptInterface djsi, final String nextReplyIdText) {
		jsInterface = djsi;
		this.nextReplyIdText = nextReplyIdText;
		activity = null;
		replyId = 0;
	}

	public void run() {
		if (jsInterface != null) {
			int nextReplyId = Integer.parseInt(nextReplyIdText);
			jsInterface.activity.replyId = nextReplyId;
			jsInterface.activity.deleteFloorReply();
			return;
		}
		activity.mWebView.loadUrl((new StringBuilder("javascript:deleteFloorCallback('")).append(replyId).append("')").toString());
	}
}
