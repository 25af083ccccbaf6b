package com.galtavo.homestead.activity;

import android.os.Bundle;

import com.galtavo.homestead.app.HomesteadApplication;

/**
 * 我的帖子: the logged-in user's own posts, listed as OthersPostActivity lists another user's
 * (posts.do? service 10102068 with the user's own account id).
 */
public class MyPostActivity extends OthersPostActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("accountid", HomesteadApplication.getUserInfo().getAccountId());
		getIntent().putExtra("TITLENAME", "我的帖子");
		getIntent().putExtra("servicecode", 10102068);
		super.onCreate(savedInstanceState);
	}
}
