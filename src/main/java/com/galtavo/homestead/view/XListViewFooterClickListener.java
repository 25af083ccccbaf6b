/*
 * Click handler that calls startLoadMore on the XListView it was given.
 */
package com.galtavo.homestead.view;

import android.view.View;

class XListViewFooterClickListener implements View.OnClickListener {
	final XListView listView;

	XListViewFooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View view) {
		this.listView.startLoadMore();
	}
}
