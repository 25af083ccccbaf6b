/*
 * Handles the first news-list response: it clears idList every time, and on success it replaces
 * newsPosts and installs a fresh adapter. An empty result leaves the list empty, shows a footer
 * notice and disables load-more.
 */
package com.galtavo.homestead.base;

import com.galtavo.homestead.adapter.NewsAdapter;
import com.galtavo.homestead.beans.NewsPost;
import com.galtavo.homestead.callback.ResultCallback;

import java.util.List;

class NewsLoadCallback implements ResultCallback {

	final HomeNewsView owner;

	NewsLoadCallback(HomeNewsView owner) {
		this.owner = owner;
	}

	@Override
	public void onReqResult(boolean success, Object result) {
		// Reset before the success check so that the next buildIdList starts from an empty list
		// even after a failed request.
		owner.idList = "";
		if (!success)
			return;
		owner.newsPosts.clear();
		List<NewsPost> datas = (List<NewsPost>) result;
		if (datas == null || datas.size() == 0) {
			owner.newsList.setfootText("暂无数据");
			owner.newsList.setPullLoadEnable(false);
			return;
		}
		owner.newsPosts.addAll(datas);
		// A new adapter is made on each first load; RefreshLoadCallback reuses it later.
		owner.newsAdapter = new NewsAdapter(owner.context, owner.newsPosts, 1);
		owner.newsList.setAdapter(owner.newsAdapter);
		owner.onNewsLoaded("");
	}
}
