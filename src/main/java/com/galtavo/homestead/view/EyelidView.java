/*
 * View that paints a filled rectangle down from its top edge, with a height driven by an animator
 * that runs 0 to 1 and back, repeating without end. The height is capped at half the view, so the
 * rectangle reaches the middle and retreats. fromFull reverses the direction. startAnimation and
 * stopAnimation switch drawing on and off, and changes in visibility pause or resume the animator
 * while it runs.
 */
package com.galtavo.homestead.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class EyelidView extends View {
	
	private boolean animating;
	private Paint paint;
	/**
	 * Starts true, so nothing is drawn until startAnimation.
	 */
	private boolean stopped = true;
	private boolean fromFull;
	private int duration = 1000;
    private ValueAnimator animator;
    float progress;

	public EyelidView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initialize();
	}

	public EyelidView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initialize();
	}

	public EyelidView(Context context) {
		super(context);
		
		initialize();
	}
	
	public void initialize() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		this.setBackground(null);
		this.setFocusable(false);
		this.setEnabled(false);
		this.setFocusableInTouchMode(false);
		
		animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.addUpdateListener(new EyelidUpdateListener(this));
	}
	
	public void startAnimation() {
		// The guard stops repeated calls from restarting a running animation.
		if (stopped) {
			animating = true;
			stopped = false;
			animator.start();
		}
	}
	
	public void restartAnimation() {
		animator.start();
	}
	
	public void stopAnimation() {
		animating = false;
		// end and then cancel stop the infinite repeat immediately.
		animator.end();
		animator.cancel();
		stopped = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!stopped) {
			float height = 0;
			// Example: a height of 200 at progress 0.7 gives 140, capped to 100; with fromFull it
			// gives 60.
			if (!fromFull) {
				height = (progress * getHeight());
			} else {
				height = ((1 - progress) * getHeight());
			}
			height = height >= (getHeight() / 2) ? (getHeight() / 2) : height;
			
			canvas.drawRect(0, 0, getWidth(), height, paint);
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Pauses only an animation that is running, so a stopped view is not resumed when it
		// becomes visible.
		if (animating) {
			if (visibility==View.VISIBLE) {
				animator.resume();
			} else {
				animator.pause();
			}
		}
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	public void setColor(int color) {
		this.paint.setColor(color);
	}

	public void setFromFull(boolean fromFull) {
		this.fromFull = fromFull;
	}

}
