/*
 * Caches a friend row's avatar and nickname views so FriendListAdapter skips repeated lookups.
 */
package com.galtavo.homestead.adapter;

import android.widget.TextView;

import com.galtavo.homestead.view.CircularImageView;

public class FriendViewHolder {
	final FriendListAdapter owner;
	public FriendViewHolder(FriendListAdapter owner) {
		this.owner = owner;
	}
	CircularImageView avatar;
	TextView nickname;
}
