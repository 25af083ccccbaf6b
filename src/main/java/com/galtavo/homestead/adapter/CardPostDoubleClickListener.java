package com.galtavo.homestead.adapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.c_2;

/**
 * Set as each row's double-click listener; its callback has an empty body.
 */
class CardPostDoubleClickListener implements c_2 {

	final CardPostAdapter adapter;
	
	CardPostDoubleClickListener(CardPostAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void a(SwipeLayout layout, boolean surface) {
	}

}
