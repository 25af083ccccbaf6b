/*
 * Opens FriendsInfoActivity for the author of a reply floor when that reply row's avatar is
 * tapped. It sends the author's account id, name and icon URL as extras.
 */
package com.galtavo.homestead.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtavo.homestead.activity.FriendsInfoActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.ReplyFloor;
import com.galtavo.homestead.util.DeviceUtils;

class ReplyAuthorClickListener implements View.OnClickListener {
	final ReplyListAdapter adapter;
	private final ReplyFloor floor;

	ReplyAuthorClickListener(ReplyListAdapter adapter, ReplyFloor floor) {
		this.adapter = adapter;
		this.floor = floor;
	}

	public void onClick(View view) {
		// Does nothing when no floor was bound or the author is the logged-in user, so users never
		// open their own profile from a reply.
		if (this.floor == null
				|| floor.getReplyAccountId() == HomesteadApplication
						.getUserInfo().getAccountId())
			return;
		Intent i = new Intent(adapter.context, FriendsInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("accountid", floor.getReplyAccountId());
		bundle.putString("nickname", floor.getReplyName());
		bundle.putString("iconurl", DeviceUtils.getIconUrl(floor.getReplyIcon()));
		i.putExtras(bundle);
		adapter.context.startActivity(i);
	}
}
