/*
 * Callback that receives a toggle's new state as a boolean, true meaning on.
 */
package com.galtavo.homestead.view;

public interface OnToggleListener {
	void onToggled(boolean on);
}
