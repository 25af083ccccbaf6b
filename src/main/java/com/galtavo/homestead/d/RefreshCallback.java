/*
 * Handles a pull-to-refresh result: it stops the refresh indicator and replaces the list with the
 * returned first page. When that page has messages, it also posts a completion notice to the UI
 * thread.
 */
package com.galtavo.homestead.d;

import java.util.List;

import com.galtavo.homestead.beans.SystemMsg;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

class RefreshCallback implements ResultCallback{

	final SystemMsgFragment fragment;
	RefreshCallback(SystemMsgFragment a) {
		this.fragment = a;
	}
	
	@Override
	public void onReqResult(boolean success, Object object) {
		fragment.listView.stopRefresh();
		if (success) {
			// The old list is cleared before the result is checked, so an empty refresh empties
			// the list instead of keeping the previous messages.
			fragment.messages.clear();
			List<SystemMsg> data = (List<SystemMsg>) object;
			if (data == null || data.size() == 0) {
				fragment.listView.setfootText("没有更多了");
				fragment.listView.setPullLoadEnable(false);
				fragment.adapter.notifyDataSetChanged();
			} else {
				fragment.listView.setPullLoadEnable(true);
				fragment.messages.addAll(data);
				fragment.adapter.notifyDataSetChanged();
				if (fragment.getActivity() != null)
					fragment.getActivity().runOnUiThread(new RefreshDoneRunnable2(this));
			}
		} else {
			ToastUtils.show("刷新失败");
		}
	}
	
}
