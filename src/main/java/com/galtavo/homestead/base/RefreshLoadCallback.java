/*
 * Handles pull-to-refresh: it always stops the refresh indicator, re-enables load-more and clears
 * idList. A non-empty success replaces the posts, resets paging and updates the adapter; a failure
 * or empty result keeps the current posts.
 */
package com.galtavo.homestead.base;

import android.text.format.DateFormat;

import com.galtavo.homestead.adapter.NewsAdapter;
import com.galtavo.homestead.beans.NewsPost;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

import java.util.List;

class RefreshLoadCallback implements ResultCallback {

	final HomeNewsView owner;

	RefreshLoadCallback(HomeNewsView owner) {
		this.owner = owner;
	}

	@Override
	public void onReqResult(boolean success, Object result) {
		owner.newsList.stopRefresh();
		owner.newsList.setPullLoadEnable(true);
		owner.idList = "";
		if (!success)
			return;
		List<NewsPost> newPosts = (List<NewsPost>) result;
		if (newPosts == null || newPosts.size() == 0) {
			owner.newsList.setfootText("暂无数据");
			// Unlike the first load, an empty refresh keeps the current posts and only hides the
			// footer.
			owner.newsList.hideFooter();
			return;
		}
		// Resetting to 0 makes the next load-more query page 1 of the cache again.
		owner.pageNumber = 0;
		owner.newsPosts.clear();
		owner.newsPosts.addAll(newPosts);
		// NewsLoadCallback creates newsAdapter only for a first load with posts.
		if (owner.newsAdapter == null) {
			owner.newsAdapter = new NewsAdapter(owner.context, owner.newsPosts, 1);
			owner.newsList.setAdapter(owner.newsAdapter);
		}
		owner.newsAdapter.notifyDataSetChanged();
		ToastUtils.show("刷新完成");
		// Shows the time of the last refresh as hours and minutes, such as "14:05".
		owner.newsList.setRefreshTime(""+ DateFormat.format("HH:mm", System.currentTimeMillis()));
	}
}
