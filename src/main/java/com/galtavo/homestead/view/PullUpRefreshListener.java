package com.galtavo.homestead.view;

/**
 * Callback fired for a pull-up on the given PullToRefreshView.
 */
public interface PullUpRefreshListener {
	public void onPullUp(PullToRefreshView view);
}
