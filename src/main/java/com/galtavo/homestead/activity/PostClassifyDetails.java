package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.galtavo.homestead.R;

/**
 * One news post (from the home carousel or a news list): its title and its text, which may
 * carry HTML. Extras: title and content; the callers' ADVID is not needed here.
 */
public class PostClassifyDetails extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_classify_details);
		((TextView) findViewById(R.id.new_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(getIntent().getStringExtra("content")));
	}
}
