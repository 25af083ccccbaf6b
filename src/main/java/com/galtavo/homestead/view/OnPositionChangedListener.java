/*
 * Single-method callback that receives a new int position when a change is reported.
 */
package com.galtavo.homestead.view;

public interface OnPositionChangedListener {
	public void onPositionChanged(int position);
}
