/*
 * Applies the bar search answer to SearchPostBarFragment. The outValue JSON carries a BoolValue
 * flag and a ShowPBList array. When the flag is true the create strip is hidden; otherwise the
 * strip is shown with the search text as its title. The array replaces barList, which the
 * fragment's adapter displays.
 */
package com.galtavo.homestead.d;

import android.view.View;

import com.json.util.JsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.util.ListCacheHelper;
import com.galtavo.homestead.view.ToastUtils;

import java.util.List;

/**
 * Handles the bar search answer. RES 0 means success. Any other value shows ERRORMSG and leaves
 * the list unchanged, and a failed request shows a toast.
 */
class SearchPostBarCallback extends RequestCallBack<String> {
	final SearchPostBarFragment fragment;
	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.show("网络请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> respons) {
		String result = respons.result;
		JsonMSG msg = JsonUtil.fromJson(result, JsonMSG.class);
		if (msg.getRES() != 0) {
			ToastUtils.show(msg.getERRORMSG());

		} else {
			Boolean canCreate = JsonUtil.parseObject(msg.getOutValue())
					.getBoolean("BoolValue");
			List<RecommendPostBar> posts = ListCacheHelper
					.loadList(msg.getOutValue(), "ShowPBList",
							RecommendPostBar.class);
			if (canCreate) {
				fragment.createBarLayout.setVisibility(View.GONE);
			} else {
				fragment.titleView.setText(fragment.searchKey);
				fragment.createBarLayout.setVisibility(View.VISIBLE);
			}

			// An empty or missing array also clears barList, so the list ends up empty instead of
			// keeping earlier rows.
			if (posts == null || posts.size() == 0) {
				fragment.barList.clear();
				fragment.adapter.notifyDataSetChanged();
			} else {
				fragment.barList.clear();
				fragment.barList.addAll(posts);
				fragment.adapter.notifyDataSetChanged();
			}
		}

	}

	SearchPostBarCallback(SearchPostBarFragment fragment) {
		this.fragment = fragment;
	}

}
