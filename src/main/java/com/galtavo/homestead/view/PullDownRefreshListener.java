package com.galtavo.homestead.view;

/**
 * Callback fired for a pull-down on the given PullToRefreshView.
 */
public interface PullDownRefreshListener {
	public void onPullDown(PullToRefreshView view);
}
