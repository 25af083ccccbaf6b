/*
 * Two no-argument callbacks, onRefresh and onLoadMore, for a list's refresh and load-more
 * requests.
 */
package com.galtavo.homestead.view;

public interface OnXListViewListener {
	public void onRefresh();

	public void onLoadMore();
}
