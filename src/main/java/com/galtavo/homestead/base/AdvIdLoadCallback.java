package com.galtavo.homestead.base;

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
			com.a.a.e item = com.a.a.a_2.b(content);
			// These bounds drive buildIdList; the news list is requested only after they are set.
			owner.nowFirstAdvId = item.e("NowFirstAdvID");
			owner.sevenDaysFirstId = item.e("SevenDaysFirstID");
			owner.thirtyDaysFirstId = item.e("ThirtyDaysFirstID");
			owner.loadNewsList();
		} else {
			// On failure the news list is never requested; only the error text is shown.
			ToastUtils.show(result.toString());
		}
	}
}
