/*
 * EditText that reveals its own text one character at a time. startTyping saves the text, clears
 * the field and starts an animator that runs 0 to 100 and restarts without end. onDraw then paints
 * the saved text with its own paint, giving each character a slice of width step = 100 / length.
 * Characters whose slice has passed are drawn fully, and the current one fades in across its
 * slice. stopTyping stops the animator and puts the text back.
 */
package com.galtavo.homestead.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;

public class GraduallyTextView extends EditText {

	private ValueAnimator animator;
	private boolean animating;
	private float startX;
	private int baselineY = 0;
	private int duration = 2000;
	private int textLength;
	private float step;
	private Paint paint;
	private CharSequence originalText;
	/**
	 * While idle, onDraw draws nothing beyond the normal EditText content.
	 */
	private boolean idle = true;
	float offset;

	public GraduallyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initialize();
	}

	public GraduallyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initialize();
	}

	public GraduallyTextView(Context context) {
		super(context);
		
		initialize();
	}
	
	public void initialize() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		this.setBackground(null);
		this.setCursorVisible(false);
		this.setFocusable(false);
		this.setEnabled(false);
		this.setFocusableInTouchMode(false);
		
		animator = ValueAnimator.ofFloat(0, 100).setDuration(duration);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.addUpdateListener(new GraduallyUpdateListener(this));
	}
	
	public void startTyping() {
		if (idle) {
			textLength = this.getText().length();
			
			// Empty text starts nothing, which also avoids dividing by a length of 0 below.
			if (!TextUtils.isEmpty(this.getText().toString())) {
				
				animating = true;
				idle = false;
				originalText = this.getText();
				
				// Left start of the drawn text: 10 pixels scaled by the text scale.
				startX = this.getTextScaleX() * 10;
				baselineY = this.getBaseline(); 
				
				// 初始化字画笔
				paint.setColor(this.getCurrentTextColor());
				paint.setTextSize(this.getTextSize());
				// Fixing the minimum width keeps the view from shrinking once its text is cleared.
				this.setMinWidth(this.getWidth());
				this.setText("");
				this.setHint("");
				
				animator.start();
				// Example: 5 characters give a step of 20 offset units per character.
				step = 100f / textLength;
			}
		}
	}
	
	public void stopTyping() {
		animating = false;
		animator.end();
		animator.cancel();
		idle = true;
		// originalText is null only if typing never started.
		if (originalText != null) {
			this.setText(originalText);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!idle) {
			paint.setAlpha(255);
			// Example: with step 20 and offset 50, the first 2 characters are drawn fully and the
			// character at index 2 is drawn at alpha 255 * (10 / 20) = 127.
			if ((offset / step) >= 1) {
				canvas.drawText(String.valueOf(originalText), 0, (int) (offset / step), startX, baselineY, paint);
			}
			paint.setAlpha((int) (255 * ((offset % step) / step)));
			int index = (int) (offset / step);
			// index equals textLength only when offset reaches 100, and then no partial character
			// is drawn.
			if (index < textLength) {
				// The fading character is placed after the measured width of the characters before
				// it, using the view's own text paint.
				canvas.drawText(String.valueOf(originalText.charAt(index)), 0, 1, startX + getPaint().measureText(originalText.subSequence(0, index).toString()), baselineY, paint);
			}
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Pauses only while typing, so a stopped view does not resume when it becomes visible.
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

}
