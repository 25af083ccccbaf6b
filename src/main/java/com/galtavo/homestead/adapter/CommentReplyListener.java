/*
 * Passes a tap on a comment row's reply button to the adapter's ReplyActionListener as
 * onSettingReply, with the row position and 0.
 */
package com.galtavo.homestead.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class CommentReplyListener implements OnClickListener {
	final CommentAdapter adapter;
	private final int position;
	
	CommentReplyListener(CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.replyListener.onSettingReply(position, 0);
	}
	
}
