package com.galtavo.homestead.adapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.c_2;

/**
 * Keeps the adapter; its only override has an empty body.
 */
class DoubleClickListener implements c_2 {
	final SessionAdapter adapter;
	DoubleClickListener(SessionAdapter adapter) {
		this.adapter = adapter;
		
	}
	
	@Override
	public void a(SwipeLayout sl, boolean surface) {
	}
}
