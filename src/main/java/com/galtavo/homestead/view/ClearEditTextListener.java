package com.galtavo.homestead.view;

/**
 * Told when a ClearEditText gains or loses focus.
 */
public interface ClearEditTextListener {
	public void onFocusChanged(ClearEditText view);
}
