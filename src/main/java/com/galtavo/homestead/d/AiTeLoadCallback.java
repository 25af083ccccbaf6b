/*
 * Handles the first-page reply for AiTeMsgFragment: a non-empty list replaces the fragment's msgs
 * and refreshes its adapter, while a null or empty list shows a no-more footer and turns off
 * pull-to-load.
 */
package com.galtavo.homestead.d;

import com.galtavo.homestead.beans.AiTeMsg;
import com.galtavo.homestead.callback.ResultCallback;

import java.util.List;

class AiTeLoadCallback implements ResultCallback {
	final AiTeMsgFragment fragment;

	AiTeLoadCallback(AiTeMsgFragment loadFragment) {
		this.fragment = loadFragment;
	}

	@Override
	public void onReqResult(boolean success, Object result) {
		// A failed request leaves msgs, the footer and pull-to-load as they were.
		if (success) {
			List<AiTeMsg> list = (List<AiTeMsg>) result;
			if (list == null || list.size() == 0) {
				fragment.listView.setfootText("没有更多了");
				fragment.listView.setPullLoadEnable(false);
				return;
			}
			fragment.listView.setPullLoadEnable(true);
			fragment.msgs.clear();
			fragment.msgs.addAll(list);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
