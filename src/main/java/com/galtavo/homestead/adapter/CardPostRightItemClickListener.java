/*
 * Handles taps on a row's delete button: it passes the position bound in fillValues to the
 * adapter's right-item listener, if one is set, and then closes that row's swipe layout.
 */
package com.galtavo.homestead.adapter;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

class CardPostRightItemClickListener implements View.OnClickListener {
	final CardPostAdapter adapter;
    private final int position;
    private final SwipeLayout layout;
    
	CardPostRightItemClickListener(CardPostAdapter adapter, int position,SwipeLayout layout){
		this.adapter = adapter;
		this.position = position;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
        if(adapter.rightItemClickListener!=null) {
        	adapter.rightItemClickListener.onRightItemClick(v,position);
        }
        // The layout is closed whether or not a listener is set.
        layout.close();
	}
	
}
