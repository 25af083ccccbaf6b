package com.galtavo.homestead.listener;

import android.view.View;

/**
 * The right-hand (swipe) button of the list row at position was pressed.
 */
public interface OnItemRightClickListener {
	public void onRightItemClick(View v, int position);
}
