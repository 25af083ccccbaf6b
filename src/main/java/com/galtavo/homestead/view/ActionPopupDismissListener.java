/*
 * Click handler that dismisses the ActionPopup it was given; ActionPopup sets it on its content
 * container.
 */
package com.galtavo.homestead.view;

import android.view.View;

class ActionPopupDismissListener implements View.OnClickListener {
	final ActionPopup popup;

	ActionPopupDismissListener(ActionPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}
}
