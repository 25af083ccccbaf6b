/*
 * One-shot layout listener. On the first global layout it copies the header view's height into the
 * list's headerHeight, read only after layout when the height is real. It then unregisters itself,
 * so later layouts do not call it again.
 */
package com.galtavo.homestead.view;

import android.view.ViewTreeObserver;

class XListViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView list;

	XListViewHeightListener(XListView list) {
		this.list = list;
	}

	@Override
	public void onGlobalLayout() {
		this.list.headerHeight = this.list.headerView.getHeight();
		this.list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
