/*
 * Opens ImagePagerActivity with the image list and the starting position that the page passed as
 * strings.
 */
package com.galtavo.homestead.activity;

import android.content.Intent;

class ImagePagerRunnable implements Runnable {
	final PostDetailsActivity.DemoJavaScriptInterface jsInterface;
	private final String imgName;
	private final String imgIndex;

	ImagePagerRunnable(
			PostDetailsActivity.DemoJavaScriptInterface demojavascriptinterface,
			String s, String s2) {
		super();
		jsInterface = demojavascriptinterface;
		imgName = s;
		imgIndex = s2;
	}

	public void run() {
		// The pipe is escaped because split takes a regex. "a.jpg|b.jpg" with index "1" gives two
		// urls and opens the second.
		String[] urls = imgName.split("\\|");
		// A non-numeric index throws NumberFormatException before any activity starts.
		int index = Integer.parseInt(imgIndex);
		Intent intent = new Intent(jsInterface.activity, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", index);
		intent.putExtra("url_state", 1);
		jsInterface.activity.startActivity(intent);
	}
}
