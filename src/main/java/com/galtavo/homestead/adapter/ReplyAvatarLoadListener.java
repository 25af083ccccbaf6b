/*
 * Receives avatar bitmaps that ReplyListAdapter requests with ImageLoader.loadImage and puts them
 * into a row's avatar view. The cancelled, failed and started callbacks do nothing.
 */
package com.galtavo.homestead.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ReplyAvatarLoadListener implements ImageLoadingListener {
	final ReplyListAdapter adapter;
	private final ReplyViewHolder holder;

	ReplyAvatarLoadListener(ReplyListAdapter adapter, ReplyViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onLoadingCancelled(String imageUri, View view) {
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Rows are recycled, so the avatar's tag holds the URL its current floor wants. A bitmap
		// for an earlier floor that finishes late fails this check and is dropped.
		if (imageUri.equals(holder.avatar.getTag())) {
			holder.avatar.setImageBitmap(loadedImage);
		}
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	public void onLoadingStarted(String imageUri, View view) {
	}
}
