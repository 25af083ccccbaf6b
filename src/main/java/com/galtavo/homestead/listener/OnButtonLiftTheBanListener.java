package com.galtavo.homestead.listener;

/**
 * The button of the list row at position was pressed (lift a ban, handle an application).
 */
public interface OnButtonLiftTheBanListener {
	public void onButtonLiftTheBanClick(int position);
}
