package com.galtavo.homestead.adapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.a_2;

/**
 * Keeps the adapter; its only override has an empty body.
 */
class SwipeListener extends a_2 {
	final SessionAdapter adapter;
	SwipeListener(SessionAdapter adapter) {
		this.adapter = adapter;
		
	}
	
	@Override
	public void b(SwipeLayout layout) {
	}
}
