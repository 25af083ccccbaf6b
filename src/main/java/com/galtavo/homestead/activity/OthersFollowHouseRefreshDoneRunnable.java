/*
 * Run on the UI thread after a non-empty refresh of OthersFollowHouseActivity: shows a completion
 * toast and stamps the list header with the current time as HH:mm.
 */
package com.galtavo.homestead.activity;

import android.text.format.DateFormat;

import com.galtavo.homestead.view.ToastUtils;

class OthersFollowHouseRefreshDoneRunnable implements java.lang.Runnable {

	final OthersFollowHouseRefreshCallback parent;

	OthersFollowHouseRefreshDoneRunnable(OthersFollowHouseRefreshCallback callback) {
		parent = callback;
	}

	@Override
	public void run() {
		ToastUtils.show("刷新完成");
		// The nested builders only turn the formatted time into a String.
		parent.activity.mListView.setRefreshTime((new StringBuilder()).append(
				(new StringBuilder()).append(DateFormat.format("HH:mm",
						System.currentTimeMillis()))).toString());
	}
}
