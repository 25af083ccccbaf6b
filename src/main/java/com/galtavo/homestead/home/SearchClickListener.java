/*
 * Opens the search screen when the home layout's search bar is tapped, using the fragment's
 * context and passing no extras.
 */
package com.galtavo.homestead.home;

import android.content.Intent;
import android.view.View;

import com.galtavo.homestead.activity.SearchActivity;

class SearchClickListener implements View.OnClickListener {
	final HomeFragment owner;

	SearchClickListener(HomeFragment postBarFragment) {
		owner = postBarFragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.context, SearchActivity.class);
		owner.context.startActivity(intent);
	}
}
