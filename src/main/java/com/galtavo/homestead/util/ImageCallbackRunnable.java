/*
 * Delivers a finished load to the listener. It is posted to the loader's Handler after the thread
 * has set its bitmap field, and passes the second path as the single extra argument.
 */
package com.galtavo.homestead.util;

import android.widget.ImageView;

class ImageCallbackRunnable implements Runnable {
	private final ImageLoadListener listener;
	private final ImageView target;
	private final String path;
	final BitmapLoadThread loader;

	ImageCallbackRunnable(final BitmapLoadThread loader,
			final ImageLoadListener listener, final ImageView imageView,
			final String path) {
		this.loader = loader;
		this.listener = listener;
		this.target = imageView;
		this.path = path;
	}

	@Override
	public void run() {
		listener.imageLoad(target, loader.bitmap, path);
	}
}
