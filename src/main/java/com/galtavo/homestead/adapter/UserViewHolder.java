/*
 * Caches a user row's name view and avatar so getView can reuse them on recycled rows.
 */
package com.galtavo.homestead.adapter;

import android.widget.TextView;

import com.galtavo.homestead.view.CircularImageView;

class UserViewHolder {
    final UserListAdapter adapter;
    UserViewHolder(UserListAdapter adapter) {
        this.adapter = adapter;
    }
    TextView nameView;
    CircularImageView avatarView;
}
