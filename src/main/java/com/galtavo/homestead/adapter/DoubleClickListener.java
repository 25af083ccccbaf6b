/*
 * Receives double clicks on a session row's swipe layout and does nothing with them. It keeps only
 * the adapter.
 */
package com.galtavo.homestead.adapter;

import com.daimajia.swipe.SwipeLayout;

class DoubleClickListener implements SwipeLayout.DoubleClickListener {
	final SessionAdapter adapter;
	DoubleClickListener(SessionAdapter adapter) {
		this.adapter = adapter;
		
	}
	
	@Override
	public void onDoubleClick(SwipeLayout sl, boolean surface) {
	}
}
