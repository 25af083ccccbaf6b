/*
 * Groups a circular avatar image and four text views, together with the ActivityHost passed in at
 * construction.
 */
package com.galtavo.homestead.adapter;

import android.widget.TextView;

import com.galtavo.homestead.view.CircularImageView;

public class AvatarItemHolder {
	final ActivityHost adapter;
	CircularImageView avatar;
	TextView nameText;
	TextView contentText;
	TextView timeText;
	TextView countText;

	public AvatarItemHolder(ActivityHost adapter) {
		this.adapter = adapter;
	}
}
