/*
 * ListView with a pull-down refresh header. A downward drag at the top of the list grows the
 * header by the finger's movement divided by 1.8, and sets the header to state 1 past
 * refreshThreshold or state 0 below it. Releasing past the threshold sets refreshing, switches the
 * header to state 2 and calls onRefresh. A Scroller then animates the header height back, and
 * computeScroll applies each step. The list installs itself as the scroll listener on the
 * superclass and forwards events to the listener the caller sets.
 */
package com.galtavo.homestead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.galtavo.homestead.R;

/**
 * 聊天的下拉刷新
 */
public class ChatXList extends ListView implements OnScrollListener {
	RelativeLayout headerContainer;
	/**
	 * -1 means no previous touch position is known.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private OnScrollListener scrollListener;
	private PullRefreshListener refreshListener;
	private RefreshHeaderView headerView;
	private boolean pullRefreshEnabled = true;
	private boolean refreshing = false;
	private int scrollState;
	/**
	 * Header height in pixels that a release must exceed to trigger a refresh; it is 0 until
	 * assigned.
	 */
	int refreshThreshold;

	public ChatXList(Context context) {
		super(context);
		initView(context);
	}

	public ChatXList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ChatXList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Example: with a visible height of 50 and a threshold of 100, a damped delta of 50 gives 100,
	 * which is not above 100, so the state stays 0.
	 */
	private void updateHeaderHeight(float delta) {
		headerView.setVisiableHeight((int) delta
				+ headerView.getVisiableHeight());
		if (pullRefreshEnabled && !refreshing) {
			if (headerView.getVisiableHeight() > refreshThreshold) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}
		// Keeps the list pinned to its first row while the header grows.
		setSelection(0);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Calls the superclass setter because this class's override only stores the external
		// listener.
		super.setOnScrollListener(this);
		headerView = new RefreshHeaderView(context);
		headerContainer = (RelativeLayout) headerView
				.findViewById(R.id.header_container);
		addHeaderView(headerView);
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeaderLayoutListener(this));
	}

	private void notifyScrollListener() {
		if (scrollListener instanceof ScrollCallback) {
			((ScrollCallback) scrollListener).onScrolling(this);
		}
	}

	/**
	 * Example: while refreshing with the header at 150 and a threshold of 100, it animates from
	 * 150 to 100 over 400 ms; when not refreshing, it animates to 0.
	 */
	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		if (height == 0) {
			return;
		}
		// 正在刷新且头部未超过阈值时保持不动
		if (refreshing && height <= refreshThreshold) {
			return;
		}
		int finalHeight = 0;
		if (refreshing && height > refreshThreshold) {
			finalHeight = refreshThreshold;
		}
		// State 0 tells computeScroll that the scroller's values drive the header height.
		scrollState = 0;
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		invalidate();
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeaderHeight();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollState == 0) {
				// Each animation frame sets the header to the scroller's current value until
				// computeScrollOffset reports the animation finished.
				headerView.setVisiableHeight(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A move that arrives without a preceding down takes its starting point from this event,
		// so the first delta is 0.
		if (lastY == -1) {
			lastY = event.getRawY();
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getRawY() - lastY;
			lastY = event.getRawY();
			// The header changes only at the top of the list, and only while it is already showing
			// or the finger moves down, so an upward drag can shrink it back.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / 1.8f);
				notifyScrollListener();
			}
			break;
		// Up, cancel and any other action end the gesture.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled
						&& headerView.getVisiableHeight() > refreshThreshold) {
					refreshing = true;
					headerView.setState(2);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			headerContainer.setVisibility(View.INVISIBLE);
		} else {
			headerContainer.setVisibility(View.VISIBLE);
		}
	}

	public void setXListViewListener(PullRefreshListener l) {
		refreshListener = l;
	}
}
