/*
 * Opens FriendsInfoActivity for the sender of a reply when the sender's avatar is tapped, passing
 * the sender's account id, nickname and full icon URL as extras; replies sent by the signed-in
 * user start nothing.
 */
package com.galtavo.homestead.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtavo.homestead.activity.FriendsInfoActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.ReplyMsg;
import com.galtavo.homestead.util.DeviceUtils;

class ReplyMsgClickListener implements View.OnClickListener {

	final ReplyMsgAdapter adapter;
	private final ReplyMsg msg;
	
	ReplyMsgClickListener(ReplyMsgAdapter adapter, ReplyMsg msg){
		this.adapter = adapter;
		this.msg = msg;
	}
	
	@Override
	public void onClick(View v) {
		// The sender id from the message is compared with the account id from
		// HomesteadApplication.getUserInfo.
		if(msg.getFromUserId() != HomesteadApplication.getUserInfo().getAccountId()){
			Intent intent = new Intent(adapter.context,FriendsInfoActivity.class);
			Bundle extras = new Bundle();
			extras.putInt("accountid", msg.getFromUserId());
			extras.putString("nickname", msg.getFromNickName());
			extras.putString("iconurl", DeviceUtils.getImageUrl(msg.getFromUserIcon()));
			intent.putExtras(extras);
			adapter.context.startActivity(intent);
		}
	}

}
