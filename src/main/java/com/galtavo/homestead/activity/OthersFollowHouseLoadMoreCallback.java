/*
 * Handles the reply to a load-more request, appending the next page of post bars to
 * OthersFollowHouseActivity's list.
 */
package com.galtavo.homestead.activity;

import com.json.util.JsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.util.ListCacheHelper;
import com.galtavo.homestead.view.ToastUtils;

import java.util.List;

class OthersFollowHouseLoadMoreCallback extends RequestCallBack<String> {

	final OthersFollowHouseActivity activity;

	OthersFollowHouseLoadMoreCallback(OthersFollowHouseActivity othersfollowhouse) {
		super();
		activity = othersfollowhouse;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Undoes what onLoadMore set, so the user can retry, and the retry asks for the same page
		// because mList did not grow.
		activity.mListView.stopLoadMore();
		activity.mListView.setPullLoadEnable(true);
		ToastUtils.show("网络请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.mListView.stopLoadMore();
		// Re-enabled before parsing; only an empty page turns it off again below.
		activity.mListView.setPullLoadEnable(true);
		JsonMSG json = JsonUtil.fromJson(responseInfo.result,
				com.galtavo.homestead.beans.JsonMSG.class);
		if (json.getRES() != 0) {
			ToastUtils.show(json.getERRORMSG());
		} else {
			List<RecommendPostBar> list = ListCacheHelper.loadList(json
					.getOutValue(), "ShowPBList", RecommendPostBar.class);
			// An empty or missing ShowPBList marks the end. The adapter is not notified because
			// mList is unchanged.
			if (list == null || list.size() == 0) {
				activity.mListView.setfootText("没有更多了");
				activity.mListView.setPullLoadEnable(false);
				return;
			} else {
				// Appended, not replaced, so earlier pages stay and the next onLoadMore computes a
				// later page from the larger size.
				activity.mList.addAll(list);
				activity.mAdapter.notifyDataSetChanged();
				return;
			}
		}
	}
}
