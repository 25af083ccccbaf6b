/*
 * Handles the first page of system messages requested when the fragment's view is created,
 * replacing the list contents on success. A failed request leaves the list and footer as they
 * were.
 */
package com.galtavo.homestead.d;

import java.util.List;

import com.galtavo.homestead.beans.SystemMsg;
import com.galtavo.homestead.callback.ResultCallback;

class FirstPageCallback implements ResultCallback{

	final SystemMsgFragment fragment;
	FirstPageCallback(SystemMsgFragment a) {
		fragment = a;
	}

	@Override
	public void onReqResult(boolean success, Object object) {
		if (success) {
			List<SystemMsg> data = (List<SystemMsg>) object;
			// An empty first page shows the end-of-list footer text and turns off
			// pull-to-load-more.
			if (data == null || data.size() == 0) {
				fragment.listView.setfootText("没有更多了");
				fragment.listView.setPullLoadEnable(false);
			} else {
				fragment.listView.setPullLoadEnable(true);
				fragment.messages.clear();
				fragment.messages.addAll(data);
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
	
}
