/*
 * Passes a tap on a nested reply's delete button to the ReplyListAdapter's listener as
 * onDeleteReply, with the floor position and the nested reply's index in that floor's next list.
 */
package com.galtavo.homestead.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class NestedReplyDeleteListener implements OnClickListener {
	final ReplyExpandListener parent;
	private final int position;
	private final int childIndex;
	
	NestedReplyDeleteListener(ReplyExpandListener parent, int position, int childIndex) {
		this.parent = parent;
		this.position = position;
		this.childIndex = childIndex;
	}
	
	@Override
	public void onClick(View arg0) {
		parent.adapter.listener.onDeleteReply(position, childIndex);
	}

}
