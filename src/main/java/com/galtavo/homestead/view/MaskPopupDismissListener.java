/*
 * Click handler that dismisses the MaskPopupWindow it was given; that window sets it on its popup
 * container.
 */
package com.galtavo.homestead.view;

import android.view.View;

class MaskPopupDismissListener implements View.OnClickListener {
	final MaskPopupWindow popup;

	MaskPopupDismissListener(MaskPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}
}
