/*
 * Holds bitmaps in an LruCache whose entries are weighed by getByteCount, so maxSize is a byte
 * budget; the AppManager passed in is only stored.
 */
package com.galtavo.homestead.util;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final AppManager manager;

	BitmapLruCache(final AppManager manager, final int maxSize) {
		super(maxSize);
		this.manager = manager;
	}

	protected int bitmapSize(final String path, final Bitmap bitmap) {
		return bitmap.getByteCount();
	}

	@Override
	protected int sizeOf(final String path, final Bitmap bitmap) {
		return this.bitmapSize(path, bitmap);
	}
}
