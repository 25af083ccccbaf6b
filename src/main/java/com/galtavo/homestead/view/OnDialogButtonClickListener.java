package com.galtavo.homestead.view;

/**
 * The confirm and cancel buttons of a dialog; id is the dialog's id.
 */
public interface OnDialogButtonClickListener {
	public void onConfirmeButtonClicked(int id);

	public void onCancelButtonClicked(int id);
}
