/*
 * Handles the reply to a pull-to-refresh, closing the refresh header and replacing
 * OthersFollowHouseActivity's list with page one.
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

class OthersFollowHouseRefreshCallback extends RequestCallBack<String> {

	final OthersFollowHouseActivity activity;

	OthersFollowHouseRefreshCallback(OthersFollowHouseActivity othersfollowhouse) {
		super();
		activity = othersfollowhouse;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Both onFailure and onSuccess call stopRefresh first, so the header closes whatever the
		// outcome.
		activity.mListView.stopRefresh();
		ToastUtils.show("网络请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.mListView.stopRefresh();
		JsonMSG json = JsonUtil.fromJson(responseInfo.result,
				com.galtavo.homestead.beans.JsonMSG.class);
		// On a server error the old items stay on screen, because mList is cleared only in the
		// success branch.
		if (json.getRES() != 0) {
			ToastUtils.show(json.getERRORMSG());
		} else {
			// Cleared before the items are added, so a refresh never duplicates items already
			// shown.
			activity.mList.clear();
			List<RecommendPostBar> list = ListCacheHelper.loadList(json
					.getOutValue(), "ShowPBList", RecommendPostBar.class);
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
				// Only a non-empty refresh posts the done toast and the new refresh time; an empty
				// result shows just the footer.
				activity.runOnUiThread(new OthersFollowHouseRefreshDoneRunnable(this));
				return;
			}
		}
	}
}
