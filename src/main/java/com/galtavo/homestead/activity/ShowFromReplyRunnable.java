/*
 * Runs on the main thread after the page asks for a floor reply's menu: it records the reply
 * author's name on the activity, parses the account and reply ids, and opens the menu with index 0
 * when permitted, so a later delete removes only that floor reply.
 */
package com.galtavo.homestead.activity;

import com.galtavo.homestead.app.HomesteadApplication;

class ShowFromReplyRunnable implements Runnable {
	final PostFloorActivity.DemoJavaScriptInterface jsInterface;
	private final String fromName;
	private final String fromAccountIdText;
	private final String nextReplyIdText;

	ShowFromReplyRunnable(PostFloorActivity.DemoJavaScriptInterface djsi, final String fromName,
			final String fromAccountIdText, final String nextReplyIdText) {
		jsInterface = djsi;
		this.fromName = fromName;
		this.fromAccountIdText = fromAccountIdText;
		this.nextReplyIdText = nextReplyIdText;
	}

	@Override
	public void run() {
		jsInterface.activity.userName = fromName;
		final int accountId = Integer.parseInt(fromAccountIdText);
		final int nextReplyId = Integer.parseInt(nextReplyIdText);
		// Allowed for the reply's own author, any nonzero manager level, or GM level 100;
		// otherwise no menu opens, though userName has already changed.
		if (accountId == jsInterface.activity.userInfo.getAccountId()
				|| HomesteadApplication.getPostBarStickData().getManagerLevel() > 0
				|| jsInterface.activity.userInfo.getGMLevel() == 100) {
			jsInterface.activity.onSettingReply(accountId, nextReplyId, 0,
					false);
		}

	}

}
