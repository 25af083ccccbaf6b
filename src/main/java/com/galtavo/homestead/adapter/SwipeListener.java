/*
 * Listens on each session row's swipe layout, overriding only onOpen with an empty body. It keeps
 * a reference to the adapter.
 */
package com.galtavo.homestead.adapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SimpleSwipeListener;

class SwipeListener extends SimpleSwipeListener {
	final SessionAdapter adapter;
	SwipeListener(SessionAdapter adapter) {
		this.adapter = adapter;
		
	}
	
	@Override
	public void onOpen(SwipeLayout layout) {
	}
}
