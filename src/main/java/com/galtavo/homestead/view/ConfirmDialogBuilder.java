package com.galtavo.homestead.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A confirm dialog: title, message, a confirm and a cancel button. Either button closes it. The
 * confirm button calls the listener's onConfirmeButtonClicked (or a View.OnClickListener's
 * onClick), the cancel button its onCancelButtonClicked; both get the id set on the dialog.
 */
public class ConfirmDialogBuilder {
	private final Context context;
	private String title;
	private String message;
	private String confirmText = "确定";
	private String cancelText = "取消";
	private int dialogId;
	private int buttonCount = 2;
	private ConfirmDialogListener listener;
	private View.OnClickListener clickListener;
	private AlertDialog dialog;

	public ConfirmDialogBuilder(Context context) {
		this.context = context;
	}

	public ConfirmDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public ConfirmDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public ConfirmDialogBuilder setConfirmText(String confirmText) {
		this.confirmText = confirmText;
		return this;
	}

	public ConfirmDialogBuilder setCancelText(String cancelText) {
		this.cancelText = cancelText;
		return this;
	}

	public ConfirmDialogBuilder setPositiveText(String text) {
		return setConfirmText(text);
	}

	public ConfirmDialogBuilder setNegativeText(String text) {
		return setCancelText(text);
	}

	/**
	 * The id handed to the listener.
	 */
	public ConfirmDialogBuilder setDialogId(int dialogId) {
		this.dialogId = dialogId;
		return this;
	}

	public ConfirmDialogBuilder setType(int type) {
		return setDialogId(type);
	}

	/**
	 * 1 shows the confirm button only; otherwise both are shown.
	 */
	public ConfirmDialogBuilder setButtonCount(int buttonCount) {
		this.buttonCount = buttonCount;
		return this;
	}

	public ConfirmDialogBuilder setListener(ConfirmDialogListener listener) {
		this.listener = listener;
		return this;
	}

	public ConfirmDialogBuilder setListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		return this;
	}

	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message)
				.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							listener.onConfirmeButtonClicked(dialogId);
						}
						if (clickListener != null) {
							clickListener.onClick(dialog.getButton(which));
						}
					}
				});
		if (buttonCount != 1) {
			builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					if (listener != null) {
						listener.onCancelButtonClicked(dialogId);
					}
				}
			});
		}
		dialog = builder.create();
		dialog.show();
	}
}
