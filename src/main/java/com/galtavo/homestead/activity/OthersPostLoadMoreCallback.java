/*
 * Handles the reply to a load-more in OthersPostActivity, appending the next page of posts to its
 * list.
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

class OthersPostLoadMoreCallback extends RequestCallBack<String> {

	final OthersPostActivity activity;

	OthersPostLoadMoreCallback(OthersPostActivity otherspostactivity) {
		super();
		activity = otherspostactivity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Undoes what onLoadMore set so the user can retry. The retry asks for the same page,
		// since mList did not grow.
		activity.mListView.stopLoadMore();
		activity.mListView.setPullLoadEnable(true);
		ToastUtils.show("网络请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.mListView.stopLoadMore();
		// Re-enabled before parsing; only an empty page turns it off again below.
		activity.mListView.setPullLoadEnable(true);
		JsonMSG json = JsonUtil.fromJson(responseInfo.result, JsonMSG.class);
		if (json.getRES() != 0) {
			ToastUtils.show(json.getERRORMSG());
		} else {
			List<CardPost> list = activity.getCardPostList(json
					.getOutValue());
			// An empty or null page marks the end, and nothing is redrawn because mList did not
			// change.
			if (list == null || list.size() == 0) {
				activity.mListView.setfootText("没有更多了");
				activity.mListView.setPullLoadEnable(false);
				return;
			} else {
				// Appending grows mList, so the next onLoadMore computes the following page.
				activity.mList.addAll(list);
				activity.mAdapter.notifyDataSetChanged();
				return;
			}
		}
	}
}
