/*
 * Handles the answer to MsgFragment.onLoadMore. It always stops the footer's loading state first.
 * A nonempty page is appended to replyMsgs; an empty one shows the no-more footer and leaves
 * load-more off. A failure turns load-more back on so the user can retry.
 */
package com.galtavo.homestead.d;

import com.galtavo.homestead.beans.ReplyMsg;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

import java.util.List;

class MsgLoadMoreCallback implements ResultCallback {
	final MsgFragment fragment;
	@SuppressWarnings("unchecked")
	@Override
	public void onReqResult(boolean isSuccess, Object result) {
		fragment.listView.stopLoadMore();
		if (isSuccess) {
			List<ReplyMsg> msgs = (List<ReplyMsg>) result;
			if (msgs == null || msgs.size() == 0) {
				fragment.listView.setfootText("没有更多了");
				fragment.listView.setPullLoadEnable(false);
			} else {
				fragment.listView.setPullLoadEnable(true);
				fragment.replyMsgs.addAll(msgs);
				fragment.adapter.notifyDataSetChanged();

			}
		} else {
			fragment.listView.setPullLoadEnable(true);
			ToastUtils.show("加载失败");
		}

	}

	MsgLoadMoreCallback(MsgFragment fragment) {
		this.fragment = fragment;
	}
}
