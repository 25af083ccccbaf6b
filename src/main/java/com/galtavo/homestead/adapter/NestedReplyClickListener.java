/*
 * Passes a tap on a nested reply's reply button to the ReplyListAdapter's listener as
 * onSettingReply, with the floor position and the nested reply's index within that floor.
 */
package com.galtavo.homestead.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class NestedReplyClickListener implements OnClickListener { 
	final ReplyExpandListener parent;
	private final int position;
	private final int childIndex;
	
	NestedReplyClickListener(ReplyExpandListener parent, int position, int childIndex) {
		this.parent = parent;
		this.position = position;
		this.childIndex = childIndex;
	}
	
	@Override
	public void onClick(View v) {
		parent.adapter.listener.onSettingReply(position, childIndex);
	}
}
