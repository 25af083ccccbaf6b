// Stand-in for SwipeLayout's SwipeLayout view (the library is not served by Maven Central).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child is the surface and whose first child is the bottom view (e.g. a delete
 * button, best placed at the right edge with layout_gravity). Closed, the bottom view is hidden
 * under the surface; open, it is shown and the surface moved left by its width. A swipe left opens,
 * a swipe right closes; open() and close() do the same. No animation. In a list,
 * a tap on the row still makes the list's item click.
 */
public class SwipeLayout extends FrameLayout {
	private final List<SimpleSwipeListener> swipeListeners = new ArrayList<SimpleSwipeListener>();
	private DoubleClickListener doubleClickListener;
	private final GestureDetector gestureDetector;
	private boolean open;
	private float downX;
	private float downY;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (doubleClickListener != null) {
					View surface = getSurfaceView();
					boolean onSurface = surface != null && e.getX() >= surface.getLeft() + surface.getTranslationX()
							&& e.getX() < surface.getRight() + surface.getTranslationX();
					doubleClickListener.onDoubleClick(SwipeLayout.this, onSurface);
				}
				return false;
			}
		});
	}

	/** Told about a double tap on a SwipeLayout; surface is true when the tap hit the surface view. */
	public interface DoubleClickListener {
		void onDoubleClick(SwipeLayout layout, boolean surface);
	}

	/** Adds a swipe listener. */
	public void addSwipeListener(SimpleSwipeListener listener) {
		swipeListeners.add(listener);
	}

	public void setOnDoubleClickListener(DoubleClickListener listener) {
		doubleClickListener = listener;
	}

	private View getSurfaceView() {
		return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
	}

	private View getBottomView() {
		return getChildCount() > 1 ? getChildAt(0) : null;
	}

	public void open() {
		open = true;
		place();
		for (SimpleSwipeListener listener : new ArrayList<SimpleSwipeListener>(swipeListeners)) {
			listener.onOpen(this);
		}
	}

	public void close() {
		open = false;
		place();
	}

	private void place() {
		View surface = getSurfaceView();
		View bottom = getBottomView();
		if (surface == null || bottom == null) {
			return;
		}
		int width = bottom.getWidth() > 0 ? bottom.getWidth() : bottom.getMeasuredWidth();
		bottom.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
		surface.setTranslationX(open ? -width : 0);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		place();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		place();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && getBottomView() != null) {
			float dx = ev.getX() - downX;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
		}
		return false;
	}

	/**
	 * Takes the touches that no child takes. A swipe opens or closes; a tap closes an open row,
	 * or else counts as an item click of the list holding the row (or as a click on this view).
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(dx) > slop && getBottomView() != null) {
				if (dx < 0 && !open) {
					open();
				} else if (dx > 0 && open) {
					close();
				}
			} else if (open) {
				close();
			} else {
				clickItem();
			}
		}
		return true;
	}

	private void clickItem() {
		View row = this;
		ViewParent parent = getParent();
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			row = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(row);
			if (position != AdapterView.INVALID_POSITION) {
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		} else {
			performClick();
		}
	}
}
