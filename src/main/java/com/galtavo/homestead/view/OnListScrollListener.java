/*
 * Scroll listener contract that adds onScrollView, taking a View, to AbsListView's scroll
 * callbacks.
 */
package com.galtavo.homestead.view;

import android.view.View;
import android.widget.AbsListView;

public interface OnListScrollListener extends AbsListView.OnScrollListener {

	public void onScrollView(View view);
	
}
