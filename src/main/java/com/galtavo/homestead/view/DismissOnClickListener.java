/*
 * Wraps another click listener: a click runs the wrapped listener first, then dismisses the
 * owner's dialog. If the wrapped listener throws, the dismiss call is never reached and the dialog
 * stays open.
 */
package com.galtavo.homestead.view;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	final AlertDialogBuilder owner;

	private final View.OnClickListener listener;

	DismissOnClickListener(AlertDialogBuilder owner,
			View.OnClickListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		this.listener.onClick(view);
		this.owner.dialog.dismiss();
	}
}
