/*
 * Handles the followed post bar reply for HomeFragment: a non-empty list replaces both the account
 * cache and postBarList, and every outcome counts one finished request for onRequestDone.
 */
package com.galtavo.homestead.home;

import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.callback.ResultCallback;

import java.util.List;

class RecommendResultCallback implements ResultCallback {
	final HomeFragment owner;

	RecommendResultCallback(HomeFragment postBarFragment) {
		owner = postBarFragment;
	}

	@Override
	public void onReqResult(boolean success, Object data) {
		if (success) {
			List<RecommendPostBar> list = (List<RecommendPostBar>) data;
			// An empty list leaves the cache and the shown list as they were; a failure skips this
			// block and is still counted below.
			if (list != null && list.size() != 0) {
				owner.dataCache
						.deleteAllOf(RecommendPostBar.class);
				owner.dataCache.saveList(list);
				owner.postBarList.clear();
				owner.postBarList.addAll(list);
			} else {
				owner.pendingRequests++;
				owner.onRequestDone();
				return;
			}
		}
		owner.pendingRequests++;
		owner.onRequestDone();
	}
}
