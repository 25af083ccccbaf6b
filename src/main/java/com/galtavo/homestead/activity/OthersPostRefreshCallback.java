/*
 * Handles the reply to a pull-to-refresh in OthersPostActivity, closing the refresh header and
 * replacing the list with page one.
 */
package com.galtavo.homestead.activity;

import com.json.util.JsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.view.ToastUtils;

import java.util.List;

class OthersPostRefreshCallback extends RequestCallBack<String> {

	final OthersPostActivity activity;

	OthersPostRefreshCallback(OthersPostActivity otherspostactivity) {
		super();
		activity = otherspostactivity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Both onFailure and onSuccess call stopRefresh first, so the header closes on every
		// outcome.
		activity.mListView.stopRefresh();
		ToastUtils.show("网络请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.mListView.stopRefresh();
		JsonMSG json = JsonUtil.fromJson(responseInfo.result, JsonMSG.class);
		// On a server error the old posts stay, since mList is cleared only in the success branch.
		if (json.getRES() != 0) {
			ToastUtils.show(json.getERRORMSG());
		} else {
			// Cleared before parsing, so an empty result leaves an empty list with the "no more"
			// footer.
			activity.mList.clear();
			List<CardPost> list = activity.getCardPostList(json.getOutValue());
			if (list == null || list.size() == 0) {
				activity.mListView.setfootText("没有更多了");
				activity.mListView.setPullLoadEnable(false);
				activity.mAdapter.notifyDataSetChanged();
				return;
			} else {
				activity.mList.addAll(list);
				// A page of 15 or more turns load-more on; a shorter page turns it off.
				if (activity.mList.size() >= 15)
					activity.mListView.setPullLoadEnable(true);
				else
					activity.mListView.setPullLoadEnable(false);
				activity.mAdapter.notifyDataSetChanged();
				// Only a non-empty refresh posts the done toast and refresh time.
				activity.runOnUiThread(new OthersPostRefreshDoneRunnable(this));
				return;
			}
		}
	}
}
