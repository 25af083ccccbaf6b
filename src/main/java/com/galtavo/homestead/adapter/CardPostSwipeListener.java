/*
 * Swipe listener added to each card post row; it overrides only onOpen, with an empty body, so
 * opening a row does nothing extra.
 */
package com.galtavo.homestead.adapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SimpleSwipeListener;

class CardPostSwipeListener extends SimpleSwipeListener {

	final CardPostAdapter adapter;
	
	CardPostSwipeListener(CardPostAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
    public void onOpen(SwipeLayout layout) {
    }

}
