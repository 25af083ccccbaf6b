/*
 * Finishes a load-more request in one of three ways: it appends the next page, ends paging when
 * that page is empty, or rolls the page counter back on failure.
 */
package com.galtavo.homestead.d;

import java.util.List;

import com.galtavo.homestead.beans.SystemMsg;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

class LoadMoreCallback2 implements ResultCallback{
	final SystemMsgFragment fragment;

	LoadMoreCallback2(SystemMsgFragment a) {
		this.fragment = a;
	}

	@Override
	public void onReqResult(boolean success, Object object) {
		// Re-enables the load-more that onLoadMore switched off, so a new page request can start
		// only after this one has ended.
		fragment.listView.stopLoadMore();
		fragment.listView.setPullLoadEnable(true);
		if (success) {
			List<SystemMsg> data = (List<SystemMsg>) object;
			if (data == null || data.size() == 0) {
				fragment.listView.setfootText("没有更多了");
				fragment.listView.setPullLoadEnable(false);
			} else {
				fragment.messages.addAll(data);
				fragment.adapter.notifyDataSetChanged();
			}
		} else
		{
			// Undoes the increment made by onLoadMore, so the next attempt asks for the same page
			// again; for example, 3 goes back to 2.
			fragment.pageIndex--;
			ToastUtils.show("加载失败");
		}
	}
}
