/*
 * Opens reply settings for a reply the page selected, passing 0 and false as the last two
 * arguments, if the user may manage it.
 */
package com.galtavo.homestead.activity;

import com.galtavo.homestead.app.HomesteadApplication;

class ReplySettingRunnable implements Runnable {
	final PostDetailsActivity.DemoJavaScriptInterface jsInterface;
	private final String fromName;
	private final String fromAccountId;
	private final String nextReplyId;

	ReplySettingRunnable(
			PostDetailsActivity.DemoJavaScriptInterface demojavascriptinterface,
			String s, String s2, String s3) {
		super();
		jsInterface = demojavascriptinterface;
		fromName = s;
		fromAccountId = s2;
		nextReplyId = s3;
	}

	public void run() {
		// userName is set even when the permission check below fails.
		jsInterface.activity.userName = fromName;
		int acId = Integer.parseInt(fromAccountId);
		int repId = Integer.parseInt(nextReplyId);
		// Allowed when the reply's account is the user's, the manager level is above zero, or the
		// GM level is exactly 100; unlike in SettingReplyRunnable, parse errors are not caught.
		if (acId == jsInterface.activity.userInfo.getAccountId()
				|| HomesteadApplication.getPostBarStickData().getManagerLevel() > 0
				|| jsInterface.activity.userInfo.getGMLevel() == 100)
			jsInterface.activity.onSettingReply(acId, repId, 0, false);
	}
}
