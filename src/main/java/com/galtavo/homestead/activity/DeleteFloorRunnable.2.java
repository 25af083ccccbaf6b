package com.galtavo.homestead.activity;

class DeleteFloorRunnable implements Runnable {
	final PostFloorActivity.DemoJavaScriptInterface jsInterface;
	private final String nextReplyIdText;

	DeleteFloorRunnable(PostFloorActivity.DemoJavaScriptInterface djsi, final String nextReplyIdText) {
		jsInterface = djsi;
		this.nextReplyIdText = nextReplyIdText;
	}

	@Override
	public void run() {
		int nextReplyId = Integer.parseInt(nextReplyIdText);
		jsInterface.activity.replyId = nextReplyId;
		jsInterface.activity.deleteFloorReply();
	}

}
