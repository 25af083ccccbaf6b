/*
 * Places a bitmap from ImageLoader.loadImage into one reply image view created by
 * ReplyListAdapter. The other callbacks are empty.
 */
package com.galtavo.homestead.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galtavo.homestead.view.ScaleImageView;

class ReplyImageLoadListener implements ImageLoadingListener {
	final ReplyListAdapter adapter;
	private final ScaleImageView imageView;

	ReplyImageLoadListener(ReplyListAdapter adapter, ScaleImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	public void onLoadingCancelled(String imageUri, View view) {
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The bitmap is shown only if the view's tag still equals the loaded URL. An image
		// requested for a view that has since been tagged with another URL is therefore not shown
		// in it.
		if (imageUri.equals(imageView.getTag())) {
			imageView.setImageBitmap(loadedImage);
		}
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	public void onLoadingStarted(String imageUri, View view) {
	}
}
