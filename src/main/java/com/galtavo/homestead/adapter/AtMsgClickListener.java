/*
 * Opens the profile screen of the account that sent an at-mention message when its view is tapped.
 * It starts FriendsInfoActivity from the host's activity, passing the sender's account id,
 * nickname and icon URL as extras. Taps on messages the logged-in user sent do nothing.
 */
package com.galtavo.homestead.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtavo.homestead.activity.FriendsInfoActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.AiTeMsg;
import com.galtavo.homestead.util.DeviceUtils;

class AtMsgClickListener implements View.OnClickListener {
	final ActivityHost host;

	AtMsgClickListener(ActivityHost host, AiTeMsg message) {
		this.host = host;
		this.message = message;
	}

	private final AiTeMsg message;

	public void onClick(View view) {
		// Compares against the logged-in account so a user never opens a profile screen for
		// themselves.
		if (message.getfAccountId() != HomesteadApplication.getUserInfo()
				.getAccountId()) {
			Intent i = new Intent(host.activity, FriendsInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("accountid", message.getfAccountId());
			bundle.putString("nickname", message.getfNickName());
			bundle.putString("iconurl",
					DeviceUtils.getIconUrl(message.getfAccountIcon()));
			i.putExtras(bundle);
			host.activity.startActivity(i);
		}
	}
}
