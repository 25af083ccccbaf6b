/*
 * Opens ImagePagerActivity on a tapped reply image, passing the floor's split image-name array and
 * the index to start at.
 */
package com.galtavo.homestead.adapter;

import android.content.Intent;
import android.view.View;

import com.galtavo.homestead.activity.ImagePagerActivity;

class ReplyImageClickListener implements View.OnClickListener {
	final ReplyListAdapter adapter;
	private final String[] imageUrls;

	ReplyImageClickListener(ReplyListAdapter adapter, String[] imageUrls) {
		this.adapter = adapter;
		this.imageUrls = imageUrls;
	}

	public void onClick(View view) {
		// The adapter sets each image view's id to its index in the array, so the id doubles as
		// the starting page; for example, the third image has id 2.
		int position = view.getId();
		Intent i = new Intent(adapter.context, ImagePagerActivity.class);
		i.putExtra("image_urls", this.imageUrls);
		i.putExtra("image_index", position);
		adapter.context.startActivity(i);
	}
}
