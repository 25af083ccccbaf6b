/*
 * Callback given new and old left and top scroll offsets, in View.onScrollChanged's argument
 * order.
 */
package com.galtavo.homestead.view;

public interface OnScrollChangedListener {

	public void onSChanged(int l, int t, int oldl, int oldt);
}
