package com.galtavo.homestead.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap toggles it and a drag
 * moves the thumb; either way the change reaches the OnCheckedChangeListener through setChecked.
 * After a change the thumb slides to its side, one step per checkState.
 */
public class SwitchButton extends CompoundButton {
	// Share of the track the thumb moves per checkState.
	private static final float STEP = 0.2f;

	/**
	 * True while the thumb is sliding; RepeatCheckRunnable keeps calling checkState until it is
	 * cleared.
	 */
	boolean checking;
	// Thumb place from 0 (off, left) to 1 (on, right). Not initialised in its declaration,
	// because CompoundButton's constructor may already call setChecked.
	private float thumbPosition;
	private Paint paint;
	private RectF track;
	private float downX;
	private float downPosition;
	private boolean dragged;
	private int touchSlop;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		track = new RectF();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Before it is shown (or while still being built) the thumb jumps instead of sliding.
		if (paint == null || getWindowToken() == null) {
			thumbPosition = checked ? 1 : 0;
			invalidate();
			return;
		}
		if (!checking) {
			checking = true;
			ThreadUtils.post(new RepeatCheckRunnable(this));
		}
	}

	/**
	 * Moves the thumb one step towards the checked state; clears checking once it is there.
	 */
	void checkState() {
		float target = isChecked() ? 1 : 0;
		if (thumbPosition < target) {
			thumbPosition = Math.min(target, thumbPosition + STEP);
		} else {
			thumbPosition = Math.max(target, thumbPosition - STEP);
		}
		if (thumbPosition == target) {
			checking = false;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = resolveSize((int) (52 * density) + getPaddingLeft() + getPaddingRight(),
				widthMeasureSpec);
		int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		float height = bottom - top;
		float radius = height / 2;
		track.set(left, top, right, bottom);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(isChecked() ? Color.rgb(0x43, 0xA0, 0x47) : Color.rgb(0xBD, 0xBD, 0xBD));
		canvas.drawRoundRect(track, radius, radius, paint);
		float thumbX = left + radius + (right - left - height) * thumbPosition;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(thumbX, top + radius, radius - height / 15, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downPosition = thumbPosition;
			dragged = false;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaX = event.getX() - downX;
			if (Math.abs(deltaX) > touchSlop) {
				dragged = true;
			}
			if (dragged) {
				float range = getWidth() - getPaddingLeft() - getPaddingRight()
						- (getHeight() - getPaddingTop() - getPaddingBottom());
				if (range > 0) {
					thumbPosition = Math.max(0, Math.min(1, downPosition + deltaX / range));
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragged) {
				// The side the thumb was dropped on decides the state; setChecked slides it home.
				post(new SetCheckedRunnable(this, thumbPosition >= 0.5f));
			} else {
				post(new PerformClickRunnable(this));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setChecked(isChecked());
			break;
		}
		return true;
	}
}
