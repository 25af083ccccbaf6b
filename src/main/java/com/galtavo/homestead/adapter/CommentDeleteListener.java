/*
 * Passes a tap on a comment row's delete button to the adapter's ReplyActionListener as
 * onDeleteReply, with the row position and a second argument of 0.
 */
package com.galtavo.homestead.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class CommentDeleteListener implements OnClickListener {
	final CommentAdapter adapter;
	private final int position;

	CommentDeleteListener(CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.replyListener.onDeleteReply(position, 0);
	}
}
