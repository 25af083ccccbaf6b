/*
 * Handles the reply to a follow request from HomeFragment. On success the bar is marked followed
 * and moved from the recommendations to the followed list. On failure the reply text is shown as a
 * toast. Both lists are refreshed either way.
 */
package com.galtavo.homestead.home;

import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

class FollowResultCallback implements ResultCallback {
	final HomeFragment owner;
	private final int position;
	private final RecommendPostBar bar;

	FollowResultCallback(HomeFragment postBarFragment,
			RecommendPostBar postBar, int index) {
		owner = postBarFragment;
		bar = postBar;
		position = index;
	}

	@Override
	public void onReqResult(boolean success, Object data) {
		if (success) {
			bar.setIsFollow(true);
			owner.postBarList.add(bar);
			// Removes the bar itself, so a shifted or page-relative index cannot pick another entry.
			owner.recommendList.remove(bar);
		} else {
			ToastUtils.show(data.toString());
		}
		owner.postBarAdapter.notifyDataSetChanged();
		owner.recommendAdapter.notifyDataSetChanged();
	}
}
