/*
 * Opens reply settings with -1 and the given isReport flag if the user owns the reply, has a
 * manager level above zero, or has GM level 100.
 */
package com.galtavo.homestead.activity;

import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.util.Logger;

class SettingReplyRunnable implements Runnable {
	final PostDetailsActivity.DemoJavaScriptInterface jsInterface;
	private final String replyName;
	private final String accountId;
	private final String replyId;
	private final boolean isReport;

	SettingReplyRunnable(
			PostDetailsActivity.DemoJavaScriptInterface demojavascriptinterface,
			String s, String s2, String s3, boolean flag) {
		super();
		jsInterface = demojavascriptinterface;
		replyName = s;
		accountId = s2;
		replyId = s3;
		isReport = flag;
	}

	public void run() {
		int acId;
		int id;
		// Any exception here, such as a non-numeric id, is caught and logged instead of leaving
		// run, and the settings do not open.
		try {
			// userName changes before the ids are parsed, so it keeps the new name even if parsing
			// fails.
			jsInterface.activity.userName = replyName;
			acId = Integer.parseInt(accountId);
			id = Integer.parseInt(replyId);
			if (acId == jsInterface.activity.userInfo.getAccountId()
					|| HomesteadApplication.getPostBarStickData().getManagerLevel() > 0
					|| jsInterface.activity.userInfo.getGMLevel() == 100){
				jsInterface.activity.onSettingReply(acId, id, -1, isReport);
			}
		} catch (Exception e) {
			Logger.logError("PostDetailsActivity", "andriodFloorManagement"
					+ e.toString());
		}
	}
}
