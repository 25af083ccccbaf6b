/*
 * Handles pull-to-refresh answers for MsgFragment. The refresh header is stopped first, whatever
 * the outcome. On success replyMsgs is cleared before the new page is added, so an empty answer
 * leaves an empty list with load-more off. A failure keeps the old items and shows a toast.
 */
package com.galtavo.homestead.d;

import com.galtavo.homestead.beans.ReplyMsg;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

import java.util.List;

class MsgReloadCallback implements ResultCallback {
	final MsgFragment fragment;
	@SuppressWarnings("unchecked")
	@Override
	public void onReqResult(boolean isSuccess, Object result) {

		fragment.listView.stopRefresh();

		if (isSuccess) {
			fragment.replyMsgs.clear();
			List<ReplyMsg> msgs = (List<ReplyMsg>) result;
			if (msgs == null || msgs.size() == 0) {
				fragment.listView.setfootText("没有更多了");
				fragment.listView.setPullLoadEnable(false);
				fragment.adapter.notifyDataSetChanged();

			} else {
				fragment.replyMsgs.addAll(msgs);
				fragment.listView.setPullLoadEnable(true);
				fragment.adapter.notifyDataSetChanged();
				// The timestamp update is posted only while the fragment is attached, because
				// getActivity() returns null after detach.
				if (fragment.getActivity() != null)
					fragment.getActivity().runOnUiThread(
							new RefreshTimeUpdater(MsgReloadCallback.this));

			}

		} else {
			ToastUtils.show("刷新失败");
		}

	}

MsgReloadCallback(MsgFragment fragment) {
	this.fragment = fragment;
}
}
