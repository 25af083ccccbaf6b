/*
 * Opens the image pager for a page callback: it splits a pipe-separated list of image URLs, parses
 * the start index, and launches ImagePagerActivity from the owning activity once posted to its
 * handler.
 */
package com.galtavo.homestead.activity;

import android.content.Intent;

class OpenImageRunnable implements Runnable {
	final PostFloorActivity.DemoJavaScriptInterface jsInterface;
	private final String imageNames;
	private final String imageIndexText;

	OpenImageRunnable(PostFloorActivity.DemoJavaScriptInterface djsi, final String imageNames, final String imageIndexText) {
		jsInterface = djsi;
		this.imageNames = imageNames;
		this.imageIndexText = imageIndexText;
	}

	@Override
	public void run() {
		// The pipe is escaped because split takes a regex; "a.jpg|b.jpg" gives two entries, and an
		// empty string gives one empty entry.
		String[] splits = imageNames.split("\\|");
		// Non-numeric index text throws NumberFormatException here, before any intent is built.
		int imageIndex = Integer.parseInt(imageIndexText);
		Intent intent = new Intent(jsInterface.activity, ImagePagerActivity.class);
		intent.putExtra("image_urls", splits);
		intent.putExtra("image_index", imageIndex);
		intent.putExtra("url_state", 1);
		jsInterface.activity.startActivity(intent);
	}

}
