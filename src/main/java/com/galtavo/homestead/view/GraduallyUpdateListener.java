package com.galtavo.homestead.view;

import android.animation.ValueAnimator;

/**
 * Copies the animated value (0 to 100) into the view's offset and redraws it.
 */
class GraduallyUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final GraduallyTextView view;

	GraduallyUpdateListener(GraduallyTextView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.offset = (Float) animation.getAnimatedValue();
		view.invalidate();
	}
}
