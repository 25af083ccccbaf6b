/*
 * Handles the reply to OthersPostActivity's first-page request, replacing its list with the posts
 * parsed for the current service code.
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

class OthersPostLoadCallback extends RequestCallBack<String> {

	final OthersPostActivity activity;

	OthersPostLoadCallback(OthersPostActivity otherspostactivity) {
		super();
		activity = otherspostactivity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Only a toast: mList and the pull-load state stay as they were.
		ToastUtils.show("网络请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		JsonMSG json = JsonUtil.fromJson(responseInfo.result, JsonMSG.class);
		// A non-zero RES shows the server's ERRORMSG and leaves mList untouched.
		if (json.getRES() != 0) {
			ToastUtils.show(json.getERRORMSG());
		} else {
			activity.mList.clear();
			// getCardPostList picks the JSON key from the activity's serverCode, so an unknown
			// code yields null here.
			List<CardPost> list = activity.getCardPostList(json.getOutValue());
			if (list == null || list.size() == 0) {
				activity.mListView.setfootText("没有更多了");
				activity.mListView.setPullLoadEnable(false);
				activity.mAdapter.notifyDataSetChanged();
				return;
			} else {
				activity.mList.addAll(list);
				// A page of 15 or more turns load-more on. For example, 9 posts leaves it off.
				if (activity.mList.size() >= 15)
					activity.mListView.setPullLoadEnable(true);
				else
					activity.mListView.setPullLoadEnable(false);
				activity.mAdapter.notifyDataSetChanged();
				return;
			}
		}
	}
}
