/*
 * Caches one session row's circular avatar, name, content, time and unread-badge views, along with
 * the SessionAdapter that made it.
 */
package com.galtavo.homestead.adapter;

import android.widget.TextView;

import com.galtavo.homestead.view.CircularImageView;

class SessionViewHolder {
	final SessionAdapter adapter;
	CircularImageView avatar;
	TextView nameText;
	TextView contentText;
	TextView timeText;
	TextView unreadBadge;
	SessionViewHolder(SessionAdapter adapter) {
		this.adapter = adapter;
		
	}
}
