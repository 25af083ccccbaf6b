/*
 * Opens CreatePostbarActivity when the create button in SearchPostBarFragment is pressed, passing
 * the fragment's search text under the POSTBARNAME extra.
 */
package com.galtavo.homestead.d;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.galtavo.homestead.activity.CreatePostbarActivity;

class CreatePostBarClickListener implements OnClickListener {
	
	final SearchPostBarFragment fragment;
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), CreatePostbarActivity.class);
		intent.putExtra("POSTBARNAME", fragment.searchKey);
		fragment.startActivity(intent);
	}

	CreatePostBarClickListener(SearchPostBarFragment fragment) {
		this.fragment = fragment;
	}
}
