/*
 * Hides the llExMenu panel on click when it is shown; a click while it is hidden does nothing.
 */
package com.galtavo.homestead.activity;

import android.view.View;

class ExMenuClickListener implements View.OnClickListener {
	final PostDetailsActivity activity;

	ExMenuClickListener(PostDetailsActivity postDetailsActivity) {
		activity = postDetailsActivity;
	}

	public void onClick(View arg0) {
		if (activity.llExMenu.isShown()) {
			activity.llExMenu.setVisibility(View.GONE);
		}
	}
}
