/*
 * Shows the usage agreement screen: it sets the layout, injects the content view and sets the
 * title; nothing here fills the text.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;

public class UseProtocolActivity extends BaseTitleActivity {
	@ViewInject(R.id.content)
	private TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_protocol);
		ViewUtils.inject(this);
		setTitleName("使用协议");
	}
}
