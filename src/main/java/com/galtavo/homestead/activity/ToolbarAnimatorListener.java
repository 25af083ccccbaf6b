/*
 * Hides the toolbar and the bottom chat layout when the animation ends; the start, repeat and
 * cancel callbacks do nothing.
 */
package com.galtavo.homestead.activity;

import android.animation.Animator;

class ToolbarAnimatorListener implements Animator.AnimatorListener {
	final PostDetailsActivity activity;

	ToolbarAnimatorListener(PostDetailsActivity postDetailsActivity) {
		activity = postDetailsActivity;
	}

	public void onAnimationCancel(Animator animator) {
	}

	public void onAnimationEnd(Animator animator) {
		// 8 equals View.GONE, so both views also stop taking layout space.
		activity.toolbar.setVisibility(8);
		activity.layout_chat_bottom.setVisibility(8);
	}

	public void onAnimationRepeat(Animator animator) {
	}

	public void onAnimationStart(Animator animator) {
	}
}
