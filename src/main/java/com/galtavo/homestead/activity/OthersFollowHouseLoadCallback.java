/*
 * Handles the reply to OthersFollowHouseActivity's first-page request, replacing the activity's
 * list with the parsed post bars.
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

class OthersFollowHouseLoadCallback extends RequestCallBack<String> {

	final OthersFollowHouseActivity activity;

	OthersFollowHouseLoadCallback(OthersFollowHouseActivity othersfollowhouse) {
		super();
		activity = othersfollowhouse;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Only a toast: mList and the pull-load state are left as they were.
		ToastUtils.show("网络请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		JsonMSG json = JsonUtil.fromJson(responseInfo.result,
				com.galtavo.homestead.beans.JsonMSG.class);
		// A non-zero RES shows the server's ERRORMSG, and mList keeps its items.
		if (json.getRES() != 0) {
			ToastUtils.show(json.getERRORMSG());
		} else {
			// Cleared before parsing, so an empty or missing ShowPBList leaves an empty list with
			// a "no more" footer.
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
				// A page of 15 or more turns load-more on. For example, 9 items means nothing
				// further exists, so it stays off.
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
