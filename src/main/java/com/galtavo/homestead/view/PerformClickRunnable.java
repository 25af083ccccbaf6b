/*
 * Runnable whose only work is calling performClick on the SwitchButton it was given.
 */
package com.galtavo.homestead.view;

final class PerformClickRunnable implements Runnable {
	final SwitchButton switchButton;

	PerformClickRunnable(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	@Override
	public void run() {
		this.switchButton.performClick();

	}
}
