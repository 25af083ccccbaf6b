/*
 * Passes a tap on a floor's settings control to the ReplyListAdapter's listener as onSettingReply
 * with index -1. It only does so for the floor's author, a manager (level above 0) or a GM level
 * 100 user; taps from anyone else do nothing.
 */
package com.galtavo.homestead.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.ReplyFloor;

class ReplySettingListener implements OnClickListener {
	final ReplyListAdapter adapter;
	private final ReplyFloor floor;
	private final int position;
	
	ReplySettingListener(ReplyListAdapter adapter, ReplyFloor floor, int position) {
		this.adapter = adapter;
		this.floor = floor;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (floor.getReplyAccountId() == HomesteadApplication.getUserInfo().getAccountId()
		|| HomesteadApplication.getPostBarStickData().getManagerLevel() > 0 
		|| HomesteadApplication.getUserInfo().getGMLevel() == 100) {
			adapter.listener.onSettingReply(position, -1);
		}
	}
}
