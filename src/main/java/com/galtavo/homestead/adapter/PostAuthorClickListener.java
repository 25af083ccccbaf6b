/*
 * Handles a tap on a post author's avatar in PostListAdapter rows. It starts FriendsInfoActivity
 * from the adapter's context with the author's id, nickname and icon URL, unless the author is the
 * logged-in user.
 */
package com.galtavo.homestead.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtavo.homestead.activity.FriendsInfoActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.util.DeviceUtils;

class PostAuthorClickListener implements View.OnClickListener {
	final PostListAdapter adapter;
	private final CardPost post;

	PostAuthorClickListener(PostListAdapter adapter, CardPost post) {
		this.adapter = adapter;
		this.post = post;
	}

	public void onClick(View view) {
		if (post.getAccountId() != HomesteadApplication.getUserInfo()
				.getAccountId()) {
			Intent i = new Intent(adapter.context, FriendsInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("accountid", post.getAccountId());
			bundle.putString("nickname", post.getNickName());
			// The extra carries the same getIconUrl result that the adapter loads into the avatar,
			// so both screens use the same image address.
			bundle.putString("iconurl", DeviceUtils.getIconUrl(post.getAccountIcon()));
			i.putExtras(bundle);
			adapter.context.startActivity(i);
		}
	}
}
