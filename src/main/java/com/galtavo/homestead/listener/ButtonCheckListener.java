package com.galtavo.homestead.listener;

/**
 * A button in a list row was pressed; item is the row's data and position its index.
 */
public interface ButtonCheckListener {
	public void onButtonCheck(Object item, int position);
}
