/*
 * Fills MsgFragment's list after its first load. A nonempty page replaces replyMsgs and enables
 * load-more. An empty page keeps the old items, shows the no-more footer and disables load-more. A
 * failed request changes nothing.
 */
package com.galtavo.homestead.d;

import com.galtavo.homestead.beans.ReplyMsg;
import com.galtavo.homestead.callback.ResultCallback;

import java.util.List;

class MsgRefreshCallback implements ResultCallback {
	final MsgFragment fragment;
	@SuppressWarnings("unchecked")
	@Override
	public void onReqResult(boolean isSuccess, Object result) {
		if (isSuccess) {
			List<ReplyMsg> msgs = (List<ReplyMsg>) result;
			if (msgs == null || msgs.size() == 0) {
				fragment.listView.setfootText("没有更多了");
				fragment.listView.setPullLoadEnable(false);
			} else {
				fragment.listView.setPullLoadEnable(true);
				fragment.replyMsgs.clear();
				fragment.replyMsgs.addAll(msgs);
				fragment.adapter.notifyDataSetChanged();

			}

		}

	}

MsgRefreshCallback(MsgFragment fragment) {
	this.fragment = fragment;
}
}
