/*
 * Click handler that dismisses its OptionPopupWindow; the two-argument constructor sets it on the
 * container.
 */
package com.galtavo.homestead.view;

import android.view.View;

class OptionPopupDismissListener2 implements View.OnClickListener {
	final OptionPopupWindow popup;

	OptionPopupDismissListener2(OptionPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}
}
