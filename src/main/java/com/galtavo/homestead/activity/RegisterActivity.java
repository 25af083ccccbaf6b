/*
 * Registration screen with phone, verification code, password, nickname and an agreement checkbox.
 * getYanZheng checks the phone number, starts a 60-second countdown on the code button, and
 * requests a code. The countdown is driven by the Runnable run, which reposts itself every second
 * until time reaches zero. reg checks every field, saves the account and password digest to
 * preferences, and sends an encrypted registration request. On success it stores the returned
 * client key and account id, sets the application user, opens MainActivity and finishes any open
 * guide screen. onDestroy removes run so the countdown stops touching the button once the screen
 * is gone.
 */
package com.galtavo.homestead.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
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
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.HtmlUtil;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.util.PrefsUtils;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;

/**
 * 类描述：注册界面
 */
public class RegisterActivity extends BaseTitleActivity {

	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.et_yanzheng)
	private EditText et_yanzheng;
	@ViewInject(R.id.yanzheng)
	Button yanzheng;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.nickname)
	private EditText nickname;
	@ViewInject(R.id.reg_reg)
	private Button reg_reg;
	@ViewInject(R.id.agreement)
	CheckBox agreement;

	/**
	 * Verification code as typed by the user, read when the user presses register.
	 */
	private String chcode;

	/**
	 * Seconds left on the code button. getYanZheng resets it to 60, and run decrements it once per
	 * tick.
	 */
	int time = 60;

	/**
	 * Shows the user agreement text inside a scroll view. The OK button needs no action because
	 * clicking an AlertDialog button dismisses the dialog.
	 */
	final void showSeriviceDialog() {
		ScrollView scrollView = new ScrollView(this);
		scrollView.setBackgroundColor(getResources().getColor(
				R.color.white_text_security));
		TextView textView = new TextView(this);
		textView.setTextSize(20f);
		textView.setPadding(5, 0, 5, 0);
		
		textView.setText(R.string.text_user_protocol);
		scrollView.addView(textView);
		new AlertDialog.Builder(this)
				.setTitle("宅基地用户协议").setView(scrollView)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitleName("注册");
		settitleTextRight("登录", jumpInterface.LOGIN);
		String phone = getIntent().getStringExtra("PHONE");
		ViewUtils.inject(this);
		if (phone !=null) {
			et_phone.setText(phone);
		}
		agreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The agreement is shown only when the click leaves the box checked, never when
				// unchecking it.
				if (agreement.isChecked()) {
					showSeriviceDialog();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Drops any pending tick so run does not fire after the activity is destroyed.
		yanzheng.removeCallbacks(run);
		super.onDestroy();
	}

	private Runnable run = new Runnable() {

		@Override
		public void run() {

			// Example: with time at 1, the tick makes it 0 and shows "0", then the else branch
			// immediately replaces that text with the request label and makes the button clickable
			// again.
			time--;

			yanzheng.setText(time + "");

			if (time > 0) {
				yanzheng.postDelayed(this, 1000);
			} else {
				yanzheng.setText("获取验证码");
				yanzheng.setBackgroundResource(R.drawable.bg_btn_homeb);
				yanzheng.setClickable(true);
			}
		}
	};

	// 获取验证码
	@OnClick(R.id.yanzheng)
	public void getYanZheng(View view) {
		String phone = et_phone.getText().toString();
		if (!HtmlUtil.isValidPhone(phone)) {
			ToastUtils.show("手机号码不正确");
			return;
		}
		// The button is made unclickable for the whole countdown, so repeated presses cannot
		// restart it until run restores it.
		yanzheng.setBackgroundResource(R.drawable.shape_yanzheng);
		yanzheng.setClickable(false);
		time = 60;
		yanzheng.setText(time + "");
		yanzheng.postDelayed(run, 1000);

		String vkey = DeviceUtils.getKey();

		// seqnum is the first three characters of the key parsed as an int. Integer.parseInt
		// throws if those characters are not digits.
		int seqnum = Integer.parseInt(vkey.substring(0, 3));

		RequestParams params = new RequestParams();
		RequestParamBuilder builder = new RequestParamBuilder();
		builder.putString("accountname", et_phone.getText().toString());
		builder.putInt("typeid", 1);
		builder.putInt("servicecode", 10101006);
		builder.putInt("seqnum", seqnum);
		builder.putLong("timestamp", System.currentTimeMillis());
		params.addBodyParameter("data",
				DataEncryptor.encrypt(builder.getValues()));

		ApiClient.getVerificationCode(params, new ResultCallback() {

			@Override
			public void onReqResult(boolean succ, Object result) {
				if (succ) {
					ToastUtils.show("获取验证码成功");
				} else {
					ToastUtils.show("获取验证码失败");
					// Setting time to 0 ends the countdown on the next tick: time becomes -1,
					// which is not greater than 0, so the button is restored within a second.
					time = 0;
				}
			}
		});
	}

	// 注册
	@OnClick(R.id.reg_reg)
	public void reg(View view) {
		String phone = et_phone.getText().toString();

		chcode = et_yanzheng.getText().toString();

		final String password = et_password.getText().toString();

		String nname = nickname.getText().toString();
		// The loading dialog appears before validation, so every failed check below must dismiss
		// it before returning.
		LoadingDialog.show();
		if (!HtmlUtil.isValidPhone(phone)) {
			ToastUtils.show("手机号码不正确");
			LoadingDialog.dismiss();
			return;
		}
		if (TextUtils.isEmpty(chcode)) {
			ToastUtils.show("验证码不能为空");
			LoadingDialog.dismiss();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.show("密码不能为空");
			LoadingDialog.dismiss();
			return;
		}
		if (TextUtils.isEmpty(nname)) {
			ToastUtils.show("昵称不能为空");
			LoadingDialog.dismiss();
			return;
		}
		if (!agreement.isChecked()) {
			ToastUtils.show("请同意用户协议");
			LoadingDialog.dismiss();
			return;
		}

		// 账号和密码的摘要存入本地
		PrefsUtils.putString(this, "login_account", phone);
		PrefsUtils.putString(this, "login_password", Md5Util.md5(password));

		String[] resourceStrings = HomesteadApplication.getResourceStrings();
		// The avatar URL is taken from the application's resource strings at the index returned by
		// DeviceUtils.getRandomIndex.
		String iconurl = resourceStrings[DeviceUtils.getRandomIndex()];
		String vkey = DeviceUtils.getKey();
		// verifycode is the MD5 of the typed code followed by vkey. vkey itself is also sent as
		// its own field.
		String verifycode = Md5Util.md5(chcode + vkey);
		String imei = DeviceUtils.getImei(this);

		RequestParams params = new RequestParams();
		RequestParamBuilder builder = new RequestParamBuilder();
		builder.putString("accountname", phone);
		builder.putString("accountpwd", Md5Util.md5(password));
		builder.putString("nickname", nname);
		builder.putString("verifycode", verifycode);
		builder.putString("vkey", vkey);
		builder.putString("iconurl", iconurl);
		builder.putInt("typeid", 1);
		builder.putString("imeistr", imei);
		builder.putInt("servicecode", 10101004);
		builder.putLong("timestamp", System.currentTimeMillis());
		params.addBodyParameter("data",
				DataEncryptor.encrypt(builder.getValues()));

		ApiClient.register(params, new ResultCallback() {

			@Override
			public void onReqResult(boolean succ, Object result) {
				LoadingDialog.dismiss();
				if (succ) {
					ToastUtils.show("注册成功");
					// On success the result is used as the new UserInfo, and its client key and
					// account id are saved for later logins.
					UserInfo userInfo = (UserInfo) result;
					PrefsUtils.putString(RegisterActivity.this,
							"login_clientkey", userInfo.getClientKey());
					PrefsUtils.putString(RegisterActivity.this,
							"login_accountid", userInfo.getAccountId() + "");
					HomesteadApplication.setUserInfo(userInfo);
					ActivityNavigator.start(RegisterActivity.this,
							MainActivity.class);
					// Finishes the guide screen through its static reference, but only if that
					// reference is still set.
					if (GuideChoiceActivity.guideChoiceActivity != null) {
						GuideChoiceActivity.guideChoiceActivity.finish();
					}

					finish();
				} else {
					ToastUtils.show(result.toString());
				}

			}
		});

	}

}
