package com.galtavo.homestead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.galtavo.homestead.R;

/**
 * A vertical container whose content (its first child after the header) can be pulled down from
 * its top, calling PullDownRefreshListener, or up from its bottom, calling PullUpRefreshListener.
 * The header shows the pull state and the last update time; it collapses on release.
 */
public class PullToRefreshView extends LinearLayout {
	// The header trails the finger: a 90 px drag shows 50 px of it.
	private static final float OFFSET_RATIO = 1.8f;

	private RefreshHeaderView header;
	private boolean headerRefreshEnabled = true;
	private boolean pullLoadEnabled = true;
	private PullDownRefreshListener pullDownListener;
	private PullUpRefreshListener pullUpListener;
	private float downY;
	private int touchSlop;

	public PullToRefreshView(Context context) {
		super(context);
		initView(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new RefreshHeaderView(context);
		// Added before the children from XML, so it stays on top of them.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefresh(boolean enable) {
		headerRefreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
	}

	public void setLastUpdated(String time) {
		header.setRefreshTime(time);
	}

	public void setOnPullDownListener(PullDownRefreshListener l) {
		pullDownListener = l;
	}

	public void setOnPullUpListener(PullUpRefreshListener l) {
		pullUpListener = l;
	}

	private int getThreshold() {
		return header.findViewById(R.id.header_container).getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View content = getChildAt(1);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - downY;
			if (content == null) {
				break;
			}
			// Only a pull the content cannot scroll itself is taken over.
			if (deltaY > touchSlop && headerRefreshEnabled
					&& !content.canScrollVertically(-1)) {
				return true;
			}
			if (deltaY < -touchSlop && pullLoadEnabled
					&& !content.canScrollVertically(1)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float deltaY = ev.getRawY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (deltaY > 0 && headerRefreshEnabled) {
				header.setVisiableHeight((int) (deltaY / OFFSET_RATIO));
				header.setState(header.getVisiableHeight() > getThreshold() ? 1 : 0);
			}
			break;
		default:
			// Any other action ends the pull.
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				if (deltaY > 0 && headerRefreshEnabled
						&& header.getVisiableHeight() > getThreshold()) {
					if (pullDownListener != null) {
						pullDownListener.onPullDown(this);
					}
				} else if (deltaY / OFFSET_RATIO < -getThreshold() && pullLoadEnabled) {
					if (pullUpListener != null) {
						pullUpListener.onPullUp(this);
					}
				}
			}
			header.setVisiableHeight(0);
			header.setState(0);
			break;
		}
		return true;
	}
}
