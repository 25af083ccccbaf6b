/*
 * Run on the UI thread after a non-empty refresh of OthersPostActivity: shows a completion toast
 * and sets the header's refresh time to the current HH:mm.
 */
package com.galtavo.homestead.activity;

import android.text.format.DateFormat;

import com.galtavo.homestead.view.ToastUtils;

class OthersPostRefreshDoneRunnable implements Runnable {

	final OthersPostRefreshCallback parent;

	OthersPostRefreshDoneRunnable(OthersPostRefreshCallback callback) {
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
