/*
 * Holds a grid cell's ImageView for reuse by PhotoGridAdapter2.
 */
package com.galtavo.homestead.adapter;

import android.widget.ImageView;

class PhotoGridViewHolder {
	final PhotoGridAdapter2 owner;

	PhotoGridViewHolder(PhotoGridAdapter2 owner) {
		this.owner = owner;
	}

	ImageView image;
}
