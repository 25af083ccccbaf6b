/*
 * Double-click listener attached to each card post swipe row; its handler is empty, so a
 * double-click on a row has no effect here.
 */
package com.galtavo.homestead.adapter;

import com.daimajia.swipe.SwipeLayout;

class CardPostDoubleClickListener implements SwipeLayout.DoubleClickListener {

	final CardPostAdapter adapter;
	
	CardPostDoubleClickListener(CardPostAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onDoubleClick(SwipeLayout layout, boolean surface) {
	}

}
