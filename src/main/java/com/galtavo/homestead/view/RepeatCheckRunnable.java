/*
 * While the SwitchButton's checking flag is true, each run calls checkState and reposts itself
 * through ThreadUtils; once the flag is false, the loop ends.
 */
package com.galtavo.homestead.view;

final class RepeatCheckRunnable implements Runnable {
	final SwitchButton switchButton;

	RepeatCheckRunnable(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	@Override
	public void run() {
		if (this.switchButton.checking) {
			this.switchButton.checkState();
			ThreadUtils.post(this);
		}
	}
}
