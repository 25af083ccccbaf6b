/*
 * Opens the friend detail screen when a friend's avatar is tapped, passing the friend's account
 * id, nickname and image URL as extras, unless that friend is the signed-in user.
 */
package com.galtavo.homestead.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.galtavo.homestead.activity.FriendsInfoActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.HouseManage;
import com.galtavo.homestead.util.DeviceUtils;

class FriendClickListener implements OnClickListener {
	final FriendListAdapter owner;
	private final HouseManage friend;

	FriendClickListener(FriendListAdapter owner, HouseManage friend) {
		this.owner = owner;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		
		int accountId = friend.getAccountId();
		// Compared against the signed-in account read from the application object.
		int me = HomesteadApplication.getUserInfo().getAccountId();
		// Clicking one's own avatar does nothing
		if(accountId != me){
			Intent intent = new Intent(owner.context,FriendsInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("accountid", accountId);
			bundle.putString("nickname", friend.getNickName());
			// The raw icon value goes through DeviceUtils.getImageUrl, the same conversion
			// FriendListAdapter uses when showing the avatar.
			bundle.putString("iconurl", DeviceUtils.getImageUrl(friend.getAccountIcon()));
			intent.putExtras(bundle);
			owner.context.startActivity(intent);
		}
		
	}

}
