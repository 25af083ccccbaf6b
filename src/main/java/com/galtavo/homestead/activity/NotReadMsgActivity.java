package com.galtavo.homestead.activity;

import android.os.Bundle;

import com.galtavo.homestead.R;
import com.galtavo.homestead.d.MessageTabFragment;

/**
 * Unread messages in a MessageTabFragment. The intent's extras, with "FLAGS" (an int from
 * MainActivity, a String from a push) choosing the tab, go to the fragment as its arguments.
 */
public class NotReadMsgActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_not_read_msg);
		setTitleName("消息");
		MessageTabFragment fragment = new MessageTabFragment();
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.not_read_msg_fragment, fragment).commit();
	}
}
