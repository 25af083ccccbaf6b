/*
 * Holds a selection cell's ImageView so PhotoSelectAdapter can reuse it when recycling views.
 */
package com.galtavo.homestead.adapter;

import android.widget.ImageView;

public class SelectViewHolder {
	final PhotoSelectAdapter owner;

	public SelectViewHolder(PhotoSelectAdapter owner) {
		this.owner = owner;
	}

	public ImageView image;
}
