/*
 * Runs on the UI thread after a refresh that returned messages, showing a completion toast and
 * setting the list's refresh time to the current time as HH:mm, for example "09:05".
 */
package com.galtavo.homestead.d;

import android.text.format.DateFormat;

import com.galtavo.homestead.view.ToastUtils;

class RefreshDoneRunnable2 implements Runnable{

	final RefreshCallback callback;
	RefreshDoneRunnable2(RefreshCallback a) {
		this.callback = a;
	}

	@Override
	public void run() {
		ToastUtils.show("刷新完成");
		callback.fragment.listView.setRefreshTime(DateFormat.format(
				"HH:mm", System.currentTimeMillis()) + "");
	}
}
