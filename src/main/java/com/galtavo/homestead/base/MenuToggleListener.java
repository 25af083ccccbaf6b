/*
 * Toggles the sliding menu when a panel's avatar is tapped; it casts the panel's context to
 * MainActivity, so panels must be created with that activity.
 */
package com.galtavo.homestead.base;

import android.view.View;
import android.view.View.OnClickListener;

import com.galtavo.homestead.activity.MainActivity;

class MenuToggleListener implements OnClickListener {

	final AbstractMenuPanel panel;

	MenuToggleListener(AbstractMenuPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		MainActivity activity = (MainActivity) panel.context;
		activity.getSlidingMenu().toggle();
	}
}
