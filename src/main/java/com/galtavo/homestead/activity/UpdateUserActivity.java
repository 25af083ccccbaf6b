/*
 * Edits the user's profile summary and hands it back to the calling screen instead of sending it
 * anywhere. initView fills the field from the shared UserInfo. Pressing the title's right-hand 提交
 * text returns the text as a result. Back closes without setting one, so the caller gets
 * RESULT_CANCELED.
 */
package com.galtavo.homestead.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.view.ToastUtils;

public class UpdateUserActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.summary)
	private EditText summary;
    @ViewInject(R.id.titleText_right)
    private TextView titleText_right;
    @ViewInject(R.id.title_name)
    private TextView title_name;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_user);
		ViewUtils.inject(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initView() {
		UserInfo userInfo = HomesteadApplication.getUserInfo();
		findViewById(R.id.Back).setOnClickListener(this);
		findViewById(R.id.titleText_right).setOnClickListener(this);
		title_name.setText("个人简介");
		titleText_right.setText("提交");
		summary.setText(userInfo.getSummary());
		// getSummary() may be null, in which case setText shows an empty field. The cursor
		// goes to the end of the text.
		summary.setSelection(summary.getText().length());
	}

	@Override
	public void onClick(View v) {
		// One listener serves both title views registered in initView, so the cases are told apart
		// by view id.
		switch (v.getId()) {
		case R.id.Back:
			finish();
			break;
		case R.id.titleText_right:
			String msummay = summary.getText().toString();
			// An empty summary is refused with a toast and the screen stays open.
			if (TextUtils.isEmpty(msummay)) {
				ToastUtils.show("个性简介不能为空");
				LoadingDialog.dismiss();
			} else {
				Intent intent = new Intent();
				// The caller must check for RESULT_OK and read the text under the MSUMMARY key.
				intent.putExtra("MSUMMARY", msummay);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
}
