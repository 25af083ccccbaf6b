/*
 * Handles the starting-id response for a HomeNewsView: on success it stores the today, seven-day
 * and thirty-day starting ids and then requests the news list; on failure it only toasts the
 * result text.
 */
package com.galtavo.homestead.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

class AdvIdLoadCallback implements ResultCallback {

	final HomeNewsView owner;

	AdvIdLoadCallback(HomeNewsView owner) {
		this.owner = owner;
	}

	@Override
	public void onReqResult(boolean success, Object result) {
		if (success) {
			String content = result.toString();
			JSONObject item = JSON.parseObject(content);
			owner.nowFirstAdvId = item.getInteger("NowFirstAdvID");
			owner.sevenDaysFirstId = item.getInteger("SevenDaysFirstID");
			owner.thirtyDaysFirstId = item.getInteger("ThirtyDaysFirstID");
			// Called after all three ids are set because buildIdList reads them to choose its id
			// ranges.
			owner.loadNewsList();
		} else {
			ToastUtils.show(result.toString());
		}
	}
}
