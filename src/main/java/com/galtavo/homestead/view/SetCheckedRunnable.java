/*
 * Runnable that applies the checked value captured at construction to its SwitchButton when it
 * runs, so the change can be deferred.
 */
package com.galtavo.homestead.view;

class SetCheckedRunnable implements Runnable {

	private final boolean checked;
	final SwitchButton switchButton;

	SetCheckedRunnable(SwitchButton switchButton, boolean checked) {
		this.switchButton = switchButton;
		this.checked = checked;

	}

	@Override
	public void run() {
		this.switchButton.setChecked(checked);
	}
}
