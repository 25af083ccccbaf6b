/*
 * Runs on the UI thread after a successful refresh: shows a completion toast and sets the list's
 * refresh time to the current HH:mm.
 */
package com.galtavo.homestead.d;

import android.text.format.DateFormat;

import com.galtavo.homestead.view.ToastUtils;

final class RefreshDoneRunnable implements Runnable{
	final GroomRefreshCallback callback;
	RefreshDoneRunnable(GroomRefreshCallback callback) {
		this.callback = callback;
	}
	@Override
	public void run() {
		ToastUtils.show("刷新完成");
		callback.owner.listView.setRefreshTime(DateFormat.format("HH:mm", System.currentTimeMillis())+"");
	}
}
