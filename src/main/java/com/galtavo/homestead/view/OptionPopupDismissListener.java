/*
 * Click handler that dismisses its OptionPopupWindow; the constructor taking change and bool sets
 * it on the container.
 */
package com.galtavo.homestead.view;

import android.view.View;

class OptionPopupDismissListener implements View.OnClickListener {
	final OptionPopupWindow popup;

	OptionPopupDismissListener(OptionPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}
}
