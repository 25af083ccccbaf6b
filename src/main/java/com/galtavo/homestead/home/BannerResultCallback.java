/*
 * Handles the reply to the recommended post bar request for HomeFragment. A non-empty list
 * replaces recommendList. Every outcome counts one finished request, so onRequestDone can refresh
 * once both of its replies are in.
 */
package com.galtavo.homestead.home;

import android.view.View;

import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.callback.ResultCallback;

import java.util.List;

class BannerResultCallback implements ResultCallback {
	final HomeFragment owner;

	BannerResultCallback(HomeFragment postBarFragment) {
		owner = postBarFragment;
	}

	@Override
	public void onReqResult(boolean success, Object data) {
		if (success) {
			List<RecommendPostBar> list = (List<RecommendPostBar>) data;
			// On an empty list, and also on a failure, the empty layout is hidden and the earlier
			// recommendations stay.
			if (list == null || list.size() == 0) {
				owner.pendingRequests++;
				owner.onRequestDone();
				owner.emptyLayout.setVisibility(View.GONE);
				return;
			}
			owner.recommendList.clear();
			owner.recommendList.addAll(list);
		} else {
			owner.emptyLayout.setVisibility(View.GONE);
		}
		owner.pendingRequests++;
		owner.onRequestDone();
	}
}
