/*
 * Toggles whether postId is in the application's second id list after a successful request, and
 * sets the shouChang text to match.
 */
package com.galtavo.homestead.activity;

import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.CollectionUtil;

class FavoriteResultCallback implements ResultCallback {
	final PostDetailsActivity activity;

	FavoriteResultCallback(PostDetailsActivity postDetailsActivity) {
		activity = postDetailsActivity;
	}

	public void onReqResult(boolean result, Object object) {
		// A failed request changes nothing and shows no message. With postId 7 already listed, 7
		// is removed and the text is reset; otherwise 7 is added.
		if (result) {
			if (HomesteadApplication.getSecondIdList().contains(activity.postId)) {
				CollectionUtil.remove(
						HomesteadApplication.getSecondIdList(),
						activity.postId);
				activity.shouChang.setText("收藏");
			} else {
				HomesteadApplication.getSecondIdList().add(activity.postId);
				activity.shouChang.setText("取消收藏");
			}
		}
	}
}
