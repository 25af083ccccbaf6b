/*
 * Turns a reply id received as text into the activity's replyId and then starts deleteFloorReply.
 */
package com.galtavo.homestead.activity;

class DeleteFloorReplyRunnable implements Runnable {
	final PostDetailsActivity.DemoJavaScriptInterface jsInterface;
	private final String nextReplyId;

	DeleteFloorReplyRunnable(
			PostDetailsActivity.DemoJavaScriptInterface demojavascriptinterface,
			String paramString) {
		jsInterface = demojavascriptinterface;
		nextReplyId = paramString;
	}

	public void run() {
		// A non-numeric id throws NumberFormatException here, before replyId is changed or the
		// delete starts.
		int i = Integer.parseInt(nextReplyId);
		jsInterface.activity.replyId = i;
		jsInterface.activity.deleteFloorReply();
	}
}
