package com.galtavo.homestead.view;

/**
 * ChatXList calls onRefresh when the header is released past its threshold.
 */
public interface PullRefreshListener {
	public void onRefresh();
}
