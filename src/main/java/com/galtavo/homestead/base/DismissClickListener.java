/*
 * Cancel action of the long-press dialog: it only closes the dialog, leaving the read list and the
 * posts unchanged.
 */
package com.galtavo.homestead.base;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener {

	final HomeNewsView owner;
	private final Dialog dialog;

	DismissClickListener(HomeNewsView owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
