/*
 * MsgReloadCallback runs this on the UI thread after a nonempty refresh. It shows a completion
 * toast and sets the list's refresh label to the current hour and minute, such as "09:05".
 */
package com.galtavo.homestead.d;

import android.text.format.DateFormat;

import com.galtavo.homestead.view.ToastUtils;

class RefreshTimeUpdater implements Runnable {

	final MsgReloadCallback callback;
	@Override
	public void run() {
		ToastUtils.show("刷新完成");
		callback.fragment.listView.setRefreshTime(DateFormat.format("HH:mm",
				System.currentTimeMillis()) + "");

	}

	RefreshTimeUpdater(MsgReloadCallback callback) {
		this.callback = callback;
	}

}
