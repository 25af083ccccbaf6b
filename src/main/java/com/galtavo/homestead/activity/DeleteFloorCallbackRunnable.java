/*
 * Tells the page a floor was deleted by calling deleteFloorCallback with activity.replyId as a
 * quoted string.
 */
package com.galtavo.homestead.activity;

class DeleteFloorCallbackRunnable implements Runnable {
	final DeleteFloorResultCallback parent;

	DeleteFloorCallbackRunnable(DeleteFloorResultCallback deletefloorresultcallback) {
		parent = deletefloorresultcallback;
	}

	public void run() {
		// replyId is read when run executes, not when the runnable is posted; with replyId 42 the
		// URL is javascript:deleteFloorCallback('42').
		parent.activity.mWebView.loadUrl((new StringBuilder("javascript:deleteFloorCallback('")).append(parent.activity.replyId).append("')").toString());
	}
}
