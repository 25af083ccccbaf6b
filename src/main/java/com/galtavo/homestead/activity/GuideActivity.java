/*
 * First-run guide screen: its enter button stores in preferences that the guide is finished, then
 * opens GuideChoiceActivity.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.PrefsUtils;

/**
 * 首次启动引导页
 */
public class GuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ViewUtils.inject(this);
	}

	//开始使用
	@OnClick(R.id.bt_enter_main)
	public void enterMain(View view) {
		PrefsUtils.putBoolean(this, "has_finish_guide", true);
		ActivityNavigator.start(GuideActivity.this, GuideChoiceActivity.class);
		// finish() takes the guide off the back stack, so Back from the next screen does not
		// return to it.
		finish();
	}

}
