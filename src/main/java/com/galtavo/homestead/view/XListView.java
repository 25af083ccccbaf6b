package com.galtavo.homestead.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galtavo.homestead.R;

/**
 * A list with a pull-down refresh header and a load-more footer. Pulling the header past its
 * content height and releasing calls onRefresh; pulling the footer up past PULL_LOAD_MORE_DELTA
 * or tapping it calls onLoadMore. The header is the first list row, so item positions are the
 * data index plus one.
 */
public class XListView extends ListView {
	private static final int SCROLL_DURATION = 400;
	// Pixels the footer must be pulled up before a release loads more.
	private static final int PULL_LOAD_MORE_DELTA = 50;
	// The header and footer trail the finger: a 90 px drag moves them 50 px.
	private static final float OFFSET_RATIO = 1.8f;

	private float lastY = -1;
	private ValueAnimator headerAnimator;
	private ValueAnimator footerAnimator;
	private OnXListViewListener listener;

	private RefreshHeaderView header;
	/**
	 * The header's content. Its height after the first layout is the pull distance that starts a
	 * refresh (set by XListViewHeightListener).
	 */
	View headerView;
	int headerHeight;
	private boolean pullRefreshEnabled = true;
	private boolean refreshing;

	private XListViewFooter footerView;
	private boolean pullLoadEnabled;
	private boolean loading;
	private boolean footerAdded;
	// Whether the header and footer may be stretched while refresh or load-more is off.
	private boolean pullEx = true;

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		header = new RefreshHeaderView(context);
		headerView = header.findViewById(R.id.header_container);
		// Not selectable, so taps on it never reach the item click listener.
		addHeaderView(header, null, false);
		footerView = new XListViewFooter(context);
		// Load-more is off until setPullLoadEnable(true) or setfootText shows the footer.
		footerView.hide();
		getViewTreeObserver().addOnGlobalLayoutListener(
				new XListViewHeightListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Added once, here, so it stays after the rows and any header the caller adds.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * Collapses the header, ends a refresh or load in progress and shows the normal hints.
	 */
	public void reset() {
		cancelAnimators();
		refreshing = false;
		stopLoadMore();
		header.setVisiableHeight(0);
		header.setState(0);
		footerView.setBottomMargin(0);
	}

	public void init() {
		reset();
	}

	public void prepare() {
		reset();
	}

	/**
	 * Puts the list in its ready state. The callers load their first page themselves, so this
	 * does not call onRefresh.
	 */
	public void startRefresh() {
		reset();
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		headerView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Turning load-more off only drops the footer's tap; the footer keeps showing its text (for
	 * example "没有更多了" set just before). hideFooter hides it.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable) {
			loading = false;
			footerView.show();
			footerView.setState(0);
			footerView.setOnClickListener(new XListViewFooterClickListener(this));
		} else {
			footerView.setOnClickListener(null);
		}
	}

	public void setupLoadMore() {
		setPullLoadEnable(true);
	}

	public void setPullEx(boolean enable) {
		pullEx = enable;
	}

	public void setfootText(String text) {
		footerView.show();
		footerView.setState(0);
		footerView.setHintView(text);
	}

	/**
	 * Ends a load in progress and shows the footer's current text.
	 */
	public void showNoMore() {
		loading = false;
		footerView.show();
	}

	public void setLoadFinished() {
		setPullLoadEnable(false);
		showNoMore();
	}

	public void hideFooter() {
		footerView.hide();
	}

	public void setRefreshTime(String time) {
		header.setRefreshTime(time);
	}

	public void setXListViewListener(OnXListViewListener l) {
		listener = l;
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerView.setState(0);
		}
	}

	/**
	 * Called by a footer tap and by releasing a footer pulled far enough.
	 */
	void startLoadMore() {
		if (!pullLoadEnabled || loading) {
			return;
		}
		loading = true;
		footerView.setState(2);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		header.setVisiableHeight((int) delta + header.getVisiableHeight());
		if (pullRefreshEnabled && !refreshing) {
			if (header.getVisiableHeight() > headerHeight) {
				header.setState(1);
			} else {
				header.setState(0);
			}
		}
		// Keeps the header pinned at the top during the drag.
		setSelection(0);
	}

	/**
	 * Animates the header to 0, or to headerHeight while refreshing.
	 */
	private void resetHeaderHeight() {
		int height = header.getVisiableHeight();
		if (height == 0) {
			return;
		}
		if (refreshing && height <= headerHeight) {
			return;
		}
		int finalHeight = 0;
		if (refreshing) {
			finalHeight = headerHeight;
		}
		headerAnimator = slide(height, finalHeight, true);
	}

	private void updateFooterHeight(float delta) {
		int height = Math.max(0, footerView.getBottomMargin() + (int) delta);
		if (pullLoadEnabled && !loading) {
			if (height > PULL_LOAD_MORE_DELTA) {
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			footerAnimator = slide(bottomMargin, 0, false);
		}
	}

	/**
	 * Moves the header's visible height, or the footer's bottom margin, from one value to
	 * another over SCROLL_DURATION ms.
	 */
	private ValueAnimator slide(int from, int to, final boolean isHeader) {
		ValueAnimator animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(SCROLL_DURATION);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				if (isHeader) {
					header.setVisiableHeight(value);
				} else {
					footerView.setBottomMargin(value);
				}
			}
		});
		animator.start();
		return animator;
	}

	private void cancelAnimators() {
		if (headerAnimator != null) {
			headerAnimator.cancel();
			headerAnimator = null;
		}
		if (footerAnimator != null) {
			footerAnimator.cancel();
			footerAnimator = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 means no drag is in progress; the first event after a reset seeds lastY.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			// The finger takes over from a header or footer still sliding back.
			cancelAnimators();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (pullRefreshEnabled || pullEx)
					&& (header.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (getLastVisiblePosition() == getCount() - 1
					&& (pullLoadEnabled || pullEx)
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		default:
			// Any other action ends the drag.
			lastY = -1;
			if (header.getVisiableHeight() > 0) {
				if (pullRefreshEnabled && !refreshing
						&& header.getVisiableHeight() > headerHeight) {
					// Set before resetHeaderHeight so the header settles at its content height.
					refreshing = true;
					header.setState(2);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (footerView.getBottomMargin() > 0) {
				if (footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
