// Stand-in for the SlidingMenu library's SlidingMenu view (the library is not served by Maven Central).
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A front (above) view over a menu (behind) view at the left. Open, the menu shows and the front
 * is moved right so that behindOffset pixels of it stay visible; closed, the menu is hidden. With
 * sliding enabled, a horizontal swipe opens (right; anywhere in FULLSCREEN touch mode, near the
 * left edge in MARGIN, never in NONE) or closes (left) it. No animation.
 */
public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	/** Draws a view scaled or moved by how far the menu is open (0 closed, 1 open). */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private final FrameLayout behind;
	private final FrameLayout above;
	private boolean menuShowing;
	private boolean slidingEnabled = true;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private boolean fadeEnabled;
	private float fadeDegree;
	private float behindScrollScale;
	private CanvasTransformer behindTransformer;
	private CanvasTransformer aboveTransformer;
	private float downX;
	private float downY;
	private boolean tracking;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		LayoutParams lp = (LayoutParams) behind.getLayoutParams();
		lp.rightMargin = behindOffset;
		behind.setLayoutParams(lp);
		place();
	}

	/**
	 * Fade on/off and its degree are only stored here and never read; the library fades the menu
	 * in and out by the given degree as it opens and closes.
	 */
	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/**
	 * The scale is only stored here, and the menu never moves; the library slides the menu at this
	 * fraction of the content's movement.
	 */
	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	public void setBackgroundImage(int resId) {
		setBackgroundResource(resId);
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		behindTransformer = transformer;
	}

	public void setAboveCanvasTransformer(CanvasTransformer transformer) {
		aboveTransformer = transformer;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		place();
	}

	public void showContent() {
		menuShowing = false;
		place();
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void place() {
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		behind.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
		above.setTranslationX(menuShowing ? width - behindOffset : 0);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		place();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		CanvasTransformer transformer = child == above ? aboveTransformer
				: child == behind ? behindTransformer : null;
		if (transformer == null) {
			return super.drawChild(canvas, child, drawingTime);
		}
		int count = canvas.save();
		// This stub passes only 0 or 1. The library passes the fraction open as the menu slides,
		// so transformers here jump between their two ends.
		transformer.transformCanvas(canvas, menuShowing ? 1f : 0f);
		boolean result = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(count);
		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			int margin = (int) (48 * getResources().getDisplayMetrics().density);
			tracking = slidingEnabled && (menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN
					|| (touchModeAbove == TOUCHMODE_MARGIN && downX < margin));
		} else if (tracking && ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = ev.getX() - downX;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			return Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)
					&& (dx > 0) != menuShowing;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The menu switches only when the finger lifts, and nothing moves before that; the library
		// drags the content along with the finger.
		if (tracking && ev.getAction() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			if (dx > 0 && !menuShowing) {
				showMenu();
			} else if (dx < 0 && menuShowing) {
				showContent();
			}
		}
		return tracking;
	}
}
