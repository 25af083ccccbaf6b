/*
 * Click handler that dismisses its OptionPopupWindow; the constructor taking exp1, exp2 and
 * continuous sets it on the panel.
 */
package com.galtavo.homestead.view;

import android.view.View;

class OptionPopupDismissListener3 implements View.OnClickListener {
	final OptionPopupWindow popup;

	OptionPopupDismissListener3(OptionPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}
}
