package com.galtavo.homestead.d;

import android.content.Context;
import android.content.Intent;

import com.galtavo.receiver.AppBroadcastReceiver;
import com.galtavo.homestead.activity.MainActivity;

/**
 * Receives com.galtavo.homestead.BROADCAST_ACTION and sets the new-message badge from
 * MainActivity.flag, as onResume does.
 */
class UserReceiver extends AppBroadcastReceiver {
	final UserFragment fragment;

	UserReceiver(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.setBadgeVisible(MainActivity.flag);
	}
}
