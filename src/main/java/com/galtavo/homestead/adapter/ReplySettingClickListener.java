/*
 * Forwards a tap on a comment's setting control to the adapter's ReplyActionListener as
 * onSettingReply, with the floor position and the comment's index within that floor.
 */
package com.galtavo.homestead.adapter;

import android.view.View;

class ReplySettingClickListener implements View.OnClickListener {
	final ReplyListAdapter adapter;
	private final int position;
	private final int childIndex;

	ReplySettingClickListener(ReplyListAdapter adapter, int position,
			int childIndex) {
		this.adapter = adapter;
		this.position = position;
		this.childIndex = childIndex;
	}

	public void onClick(View view) {
		adapter.listener.onSettingReply(position, childIndex);
	}
}
