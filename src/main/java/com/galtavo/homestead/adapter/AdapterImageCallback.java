/*
 * Receives loaded bitmaps for PhotoSelectAdapter and applies each one only if the ImageView is
 * still tagged with the requested URL, logging under the adapter's tag otherwise.
 */
package com.galtavo.homestead.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.galtavo.homestead.util.ImageLoadListener;

class AdapterImageCallback implements ImageLoadListener {

	final PhotoSelectAdapter owner;
	AdapterImageCallback(PhotoSelectAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {

		if (imageView != null && bitmap != null) {
			// The first extra parameter is the URL passed when the load was requested; getView
			// sets the same value as the view's tag.
			String url = (String) params[0];
			
			// Only set the bitmap if the view has not been recycled for another image
			if (url != null && url.equals((String) imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			} else {
				Log.e(owner.tag, "callback, bmp not match");
			}

		} else {
			Log.e(owner.tag, "callback, bmp null");
		}
	}

}
