/*
 * Click handler with an empty onClick; MaskPopupWindow sets it on its cancel row.
 */
package com.galtavo.homestead.view;

import android.view.View;

class MaskPopupNoOpListener implements View.OnClickListener {
	final MaskPopupWindow popup;

	MaskPopupNoOpListener(MaskPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
	}
}
