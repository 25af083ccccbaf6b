package com.galtavo.homestead.activity;

import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.callback.RequestCallback;
import com.galtavo.homestead.util.ListUtils;

class FavoriteResultCallback implements RequestCallback {
	final PostDetailsActivity activity;

	FavoriteResultCallback(PostDetailsActivity postDetailsActivity) {
		activity = postDetailsActivity;
	}

	/**
	 * Only a successful request flips state; on failure the list and the label stay as they were.
	 */
	public void onReqResult(boolean result, Object object) {
		if (result) {
			// The shared favorite-id list decides the direction, and the label then names the next
			// action.
			if (HomesteadApplication.getFavoritePostIds().contains(activity.postId)) {
				ListUtils.remove(
						HomesteadApplication.getFavoritePostIds(),
						activity.postId);
				activity.shouChang.setText("收藏");
			} else {
				HomesteadApplication.getFavoritePostIds().add(activity.postId);
				activity.shouChang.setText("取消收藏");
			}
		}
	}
}
