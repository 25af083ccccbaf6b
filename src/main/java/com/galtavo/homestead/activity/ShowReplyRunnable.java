/*
 * Runs on the main thread when the page asks for a post reply's menu; like ShowFromReplyRunnable
 * it sets the activity's userName and checks permission, but it opens the menu with index -1 and
 * the page's reported flag.
 */
package com.galtavo.homestead.activity;

import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.util.Logger;

class ShowReplyRunnable implements Runnable {
	final PostFloorActivity.DemoJavaScriptInterface jsInterface;
	private final String replyName;
	private final String accountIdText;
	private final String replyIdText;
	private final boolean isReport;

	ShowReplyRunnable(PostFloorActivity.DemoJavaScriptInterface djsi, final String replyName,
			final String accountIdText, final String replyIdText,
			final boolean isReport) {
		jsInterface = djsi;
		this.replyName = replyName;
		this.accountIdText = accountIdText;
		this.replyIdText = replyIdText;
		this.isReport = isReport;
	}

	@Override
	public void run() {
		// Non-numeric ids or a missing user are logged instead of thrown.
		try {
			jsInterface.activity.userName = replyName;
			final int accountId = Integer.parseInt(accountIdText);
			final int nextReplyId = Integer.parseInt(replyIdText);
			// The same rule as for floor replies: own author, nonzero manager level, or GM level
			// 100.
			if (accountId == jsInterface.activity.userInfo.getAccountId()
					|| HomesteadApplication.getPostBarStickData()
							.getManagerLevel() > 0
					|| jsInterface.activity.userInfo.getGMLevel() == 100) {
				// Index -1 makes the delete button remove the whole reply and close the activity
				// with a result.
				jsInterface.activity.onSettingReply(accountId, nextReplyId, -1,
						isReport);
			}
		} catch (Exception e) {
			Logger.logError("PostFloorActivity", "andriodFloorManagement"+e.toString());
		}

	}

}
