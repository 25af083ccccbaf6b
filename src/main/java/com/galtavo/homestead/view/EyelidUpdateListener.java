package com.galtavo.homestead.view;

import android.animation.ValueAnimator;

/**
 * Copies the animated value (0 to 1) into the view's progress and redraws it.
 */
class EyelidUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final EyelidView view;

	EyelidUpdateListener(EyelidView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.progress = (Float) animation.getAnimatedValue();
		view.invalidate();
	}
}
