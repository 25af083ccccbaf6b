/*
 * Advances the recommendations to their next page of three when the refresh text is tapped.
 */
package com.galtavo.homestead.home;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final HomeFragment owner;

	RefreshClickListener(HomeFragment postBarFragment) {
		owner = postBarFragment;
	}

	@Override
	public void onClick(View view) {
		owner.showNextPage();
	}
}
