package com.galtavo.homestead.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * An alert with a title, a message and up to two buttons. A button runs its listener, then
 * closes the dialog (DismissOnClickListener).
 */
public class AlertDialogBuilder {
	private final Context context;
	private AlertDialog.Builder builder;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;
	AlertDialog dialog;

	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Starts the dialog; the setters below need it.
	 */
	public AlertDialogBuilder builder() {
		builder = new AlertDialog.Builder(context);
		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public AlertDialogBuilder setMsg(String msg) {
		builder.setMessage(msg);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
		builder.setPositiveButton(text, null);
		positiveListener = listener;
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
		builder.setNegativeButton(text, null);
		negativeListener = listener;
		return this;
	}

	public void show() {
		dialog = builder.create();
		dialog.show();
		// The buttons exist once the dialog is shown; their own handlers take over from here.
		if (positiveListener != null) {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
					new DismissOnClickListener(this, positiveListener));
		}
		if (negativeListener != null) {
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
					new DismissOnClickListener(this, negativeListener));
		}
	}
}
