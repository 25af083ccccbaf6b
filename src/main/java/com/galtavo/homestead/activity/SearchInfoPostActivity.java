package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.view.View;

import com.galtavo.homestead.R;

/**
 * Search for info posts: the search screen with one kind, history type 4, whose results are
 * InformationFragment.
 */
public class SearchInfoPostActivity extends SearchActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		type = 4;
		super.onCreate(savedInstanceState);
		setTitleName("搜索资讯");
		findViewById(R.id.search_rg).setVisibility(View.GONE);
	}
}
