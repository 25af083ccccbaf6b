/*
 * Opens the FriendsInfoActivity profile screen for a post's author when the avatar in a
 * CardPostAdapter row is tapped, passing the author's account id, nickname and full icon URL as
 * extras; a tap on a post by the signed-in user starts nothing.
 */
package com.galtavo.homestead.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtavo.homestead.activity.FriendsInfoActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.util.DeviceUtils;

class CardPostClickListener implements View.OnClickListener{
	final CardPostAdapter adapter;
	
	private final CardPost post;
	
	CardPostClickListener(CardPostAdapter adapter, CardPost post){
		this.adapter = adapter;
		this.post = post;
	}
	
	@Override
	public void onClick(View v) {
		// The post's account id is compared with the one from HomesteadApplication.getUserInfo, so
		// only other users' posts open a profile.
		if (post.getAccountId() != HomesteadApplication.getUserInfo().getAccountId()){
			Intent intent = new Intent(adapter.context,FriendsInfoActivity.class);
			Bundle extras = new Bundle();
			extras.putInt("accountid", post.getAccountId());
			extras.putString("nickname", post.getNickName());
			// The full URL is built again from the raw icon name rather than read from the
			// avatar's tag.
			extras.putString("iconurl",DeviceUtils.getImageUrl(post.getAccountIcon()));
			intent.putExtras(extras);
			adapter.context.startActivity(intent);
		}
	}
	
}
