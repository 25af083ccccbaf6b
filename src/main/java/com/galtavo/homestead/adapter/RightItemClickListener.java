package com.galtavo.homestead.adapter;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

class RightItemClickListener implements android.view.View.OnClickListener {
	final SessionAdapter adapter;
	private final int position;
	private final SwipeLayout layout;

	RightItemClickListener(SessionAdapter adapter, int position,SwipeLayout slt) {
		this.adapter = adapter;
		this.position = position;
		this.layout=slt;
	}

	/**
	 * The outside listener is optional, but layout.close() runs on every click either way.
	 */
	@Override
	public void onClick(View v) {
		if (adapter.rightItemListener != null) {
			adapter.rightItemListener.onRightItemClick(v, position);
		}
		layout.close();
	}
}
