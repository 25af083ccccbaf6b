package com.galtavo.homestead.view;

/**
 * The two buttons of a confirm dialog; id is the dialog's id, so one listener can serve several
 * dialogs.
 */
public interface ConfirmDialogListener {
	public void onConfirmeButtonClicked(int id);

	public void onCancelButtonClicked(int id);
}
