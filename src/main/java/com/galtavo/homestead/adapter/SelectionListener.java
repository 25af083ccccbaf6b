package com.galtavo.homestead.adapter;

/**
 * Told the number of selected images whenever the selection changes.
 */
public interface SelectionListener {
	public void onListen(int isSelectedSize);
}
