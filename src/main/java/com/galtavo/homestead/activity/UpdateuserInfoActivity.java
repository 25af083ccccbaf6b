/*
 * Edits the signed-in user's summary and sex on a form filled from the UserInfo held by
 * HomesteadApplication. onCreate injects the annotated views before calling initView, which fills
 * them and attaches listeners, so the injection must come first. The radio group and the text
 * watcher keep the sex field and the character counter current while the user edits. save sends
 * both values in one encrypted request and, on success, writes them back into the cached UserInfo
 * before closing the screen.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;

public class UpdateuserInfoActivity extends BaseActivity {
	/**
	 * Counter label showing the summary length against lenght, such as 12/50.
	 */
	@ViewInject(R.id.tishi)

	TextView tishi;
	@ViewInject(R.id.nicheng)
	private TextView nicheng;
	/**
	 * Sex code sent by save, either 1 or 2, first taken from the stored profile and then from the
	 * radio group.
	 */
	int sex;
	UserInfo userInfo;
	@ViewInject(R.id.male)
	private RadioButton male;
	@ViewInject(R.id.female)
	private RadioButton female;
	@ViewInject(R.id.nickname)
	private TextView nickname;
	@ViewInject(R.id.summary)
	private EditText summary;
	@ViewInject(R.id.rg)
	private RadioGroup rg;

	private void initView() {
		String nickname_result = String.format(getResources().getString(
				R.string.nickname), "昵称");

		nicheng.setText(Html.fromHtml(nickname_result));
		userInfo = HomesteadApplication.getUserInfo();
		// Stored values up to 1, including 0, check the first button and give code 1, and a value
		// of 2 checks the second. Any other value leaves both buttons unchecked and sex at its
		// default of 0 until the user picks one.
		if (userInfo.getSex() <= 1) {
			male.setChecked(true);
			sex = 1;
		} else if (userInfo.getSex() == 2) {
			female.setChecked(true);
			sex = 2;
		}
		if (userInfo.getNickName() != null
				&& !"".equals(userInfo.getNickName())) {

			nickname.setText(userInfo.getNickName());
		}
		if (userInfo.getSummary() != null
				&& !"".equals(userInfo.getSummary())) {

			summary.setText(userInfo.getSummary());
			// Puts the cursor after the loaded text so typing continues at its end.
			summary.setSelection(summary.getText().length());
			// Initial counter; for example, a 12-character summary shows 12/50. With no stored
			// summary, the label is not set here.
			tishi.setText(new StringBuilder(userInfo.getSummary().length() + "")
					.append("/").append(lenght)
					.toString());
		}
		summary.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				// At or past the limit the counter is pinned to lenght/lenght in red, so 55
				// characters still reads 50/50. Below the limit it shows the real count in
				// color_888.
				if (s.length() >= lenght) {
					tishi.setText(new StringBuilder(lenght + "").append("/")
							.append(lenght).toString());
					tishi.setTextColor(getResources().getColor(R.color.red));
				} else {
					tishi.setText(new StringBuilder(s.length() + "")
							.append("/").append(lenght).toString());
					tishi.setTextColor(getResources().getColor(
							R.color.color_888));
				}
			}

		});
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {

				// Keeps sex in step with the checked button; any other id leaves it unchanged.
				if (arg1 == R.id.male) {
					sex = 1;
				} else if (arg1 == R.id.female) {
					sex = 2;
				}

			}

		});
	}

	@OnClick(R.id.back)
	public void back(View v) {
		finish();

	}

	/**
	 * Summary length at which the counter saturates and turns red; read by initView and by the
	 * watcher.
	 */
	int lenght = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updateuser);
		ViewUtils.inject(this);

		initView();

	}

	@OnClick(R.id.save)
	public void save(View v) {
		// The loading dialog is shown before validation, so every exit path, including the
		// empty-summary return, has to dismiss it.
		LoadingDialog.show();
		final String mSummary = summary.getText().toString();
		if (TextUtils.isEmpty(mSummary)) {
			ToastUtils.show("个性简介不能为空");
			LoadingDialog.dismiss();
			return;
		}

		RequestParams requestParams = new RequestParams();
		// One timestamp feeds both the token hash and the timestamp field, so both carry the same
		// value for this request.
		String timestamp = System.currentTimeMillis() + "";
		KeyValueStore keyValueStore = new RequestParamBuilder();
		keyValueStore.putString("accountid",
				HomesteadApplication.getUserInfo().getAccountId() + "");
		keyValueStore
				.putString(
						"clienttoken",
						Md5Util.md5(HomesteadApplication.getUserInfo()
								.getClientKey() + timestamp));
		keyValueStore.putString("summary", mSummary);
		keyValueStore.putInt("sex", sex);

		keyValueStore.putString("imeistr", DeviceUtils.getImei(this));
		keyValueStore.putInt("servicecode", 10101010);
		keyValueStore.putString("timestamp", timestamp);
		// All fields pass through DataEncryptor and travel as the single data body parameter.
		requestParams.addBodyParameter("data",
				DataEncryptor.encrypt(keyValueStore.getValues()));

		ApiClient.updateUserInfo(requestParams, new ResultCallback() {

			@Override
			public void onReqResult(boolean success, Object result) {
				// Dismissed before either branch, so the spinner closes on both success and
				// failure.
				LoadingDialog.dismiss();
				if (success) {
					ToastUtils.show("修改成功");
					// The cached profile changes only after the server reports success, so a
					// failed save leaves the stored sex and summary as they were.
					userInfo.setSummary(mSummary);
					userInfo.setSex(sex);
					HomesteadApplication.setUserInfo(userInfo);
					finish();
				} else {
					ToastUtils.show(result.toString());
				}
			}

		});
	}
}
