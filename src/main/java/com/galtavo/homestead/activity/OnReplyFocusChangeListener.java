/*
 * Switches the bottom bar when the watched view gains or loses focus, keeping isCheck true exactly
 * while it has focus.
 */
package com.galtavo.homestead.activity;

import android.view.View;

class OnReplyFocusChangeListener implements View.OnFocusChangeListener {
	final PostDetailsActivity activity;

	OnReplyFocusChangeListener(PostDetailsActivity postDetailsActivity) {
		activity = postDetailsActivity;
	}

	public void onFocusChange(View arg0, boolean hasFocus) {
		if (hasFocus) {
			// 隐藏分享点赞
			activity.isCheck = true;
			activity.layout_share_praise.setVisibility(View.GONE);
			// 显示表情和添加.
			activity.layout_emotion.setVisibility(View.VISIBLE);
		} else {
			// 显示分享点赞
			activity.isCheck = false;
			activity.layout_share_praise.setVisibility(View.VISIBLE);
			// 隐藏表情和添加
			activity.layout_emotion.setVisibility(View.GONE);
			// The extra menu is closed only when focus is lost; gaining focus leaves llExMenu as
			// it was.
			activity.llExMenu.setVisibility(View.GONE);
		}
	}
}
