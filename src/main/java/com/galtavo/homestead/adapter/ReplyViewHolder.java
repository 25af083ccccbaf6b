package com.galtavo.homestead.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one reply floor row's child views, stored as the row's tag. ReplyListAdapter.getView
 * fills the fields when it inflates the row.
 */
class ReplyViewHolder {
	final ReplyListAdapter adapter;
	ImageView avatar;
	TextView name;
	TextView level;
	TextView authorTag;
	TextView floorText;
	TextView timeText;
	TextView contentText;
	LinearLayout imageContainer;
	LinearLayout childContainer;
	ImageView genderIcon;
	LinearLayout openButton;
	ImageView expandArrow;
	TextView moreButton;
	LinearLayout settingButton;

	ReplyViewHolder(ReplyListAdapter adapter) {
		this.adapter = adapter;
	}
}
