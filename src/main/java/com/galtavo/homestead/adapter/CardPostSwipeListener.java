package com.galtavo.homestead.adapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.a_2;

/**
 * Attached to each row's SwipeLayout; its one override has an empty body.
 */
class CardPostSwipeListener extends a_2 {

	final CardPostAdapter adapter;
	
	CardPostSwipeListener(CardPostAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
    public void b(SwipeLayout layout) {
    }

}
