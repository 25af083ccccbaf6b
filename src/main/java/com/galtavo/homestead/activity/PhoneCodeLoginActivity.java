/*
 * Signs a user in with a phone number and an SMS code. Tapping check_code first asks the server
 * whether the number is registered: RES 0 opens a dialog offering registration, RES 103 calls
 * getCode, which locks the button for a 60-second countdown and requests the code. login validates
 * both fields, hashes the code with the device key and posts it; on success the user's client key
 * and account id go to preferences and the application, MainActivity opens, and the guide screen
 * and this one finish. The countdown shares the time field with run and getCode, and onDestroy
 * cancels its pending tick.
 */
package com.galtavo.homestead.activity;

import android.app.ActionBar.LayoutParams;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.JsonMSG;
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
 * 手机验证码登录界面
 */
public class PhoneCodeLoginActivity extends BaseTitleActivity implements OnClickListener {

	@ViewInject(R.id.et_phone)
	private EditText et_phone;// 手机号码
	
	@ViewInject(R.id.et_phoneCode)
	private EditText et_phoneCode;// 手机验证码
	
	@ViewInject(R.id.check_code)
	 Button check_code;// 验证码获取
	

	private Dialog mdialog;
	private String chcode;// 手机号码验证码
	/**
	 * Seconds left on the countdown; getCode sets it to 60 and each run tick lowers it by one.
	 */
	int time = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonecodelogin);
		setTitleName("登录");
		settitleTextRight("注册", jumpInterface.REGISTER);
		ViewUtils.inject(this);
	}

	private Runnable run = new Runnable() {
		// Each tick lowers time, shows it, and reposts itself one second later while time is above
		// zero; at zero it restores the label, background and clickability, so from 60 the button
		// is usable again after about 60 ticks.
		public void run() {
			time--;
			check_code.setText(String.valueOf(time));
			if (time > 0) {
				check_code.postDelayed(this, 1000);
			} else {
				check_code.setText("获取验证码");
				check_code.setBackgroundResource(R.drawable.wxmf_yes);
				check_code.setClickable(true);
			}
		}
	};

	/** 倒计时执行方法 */
	final void getCode() {
		// The button is unclickable during a countdown, so a second call returns here instead of
		// starting a second chain of ticks.
		if (!check_code.isClickable()) {
			return;
		}
		check_code.setBackgroundResource(R.drawable.wxmf_not);
		check_code.setClickable(false);
		time = 60;
		check_code.setText(String.valueOf(time));
		check_code.postDelayed(run, 1000);
		// The first three characters of the device key are parsed as an int, so Integer.parseInt
		// needs them to be digits.
		int seqnum = Integer.parseInt(DeviceUtils.getKey().substring(0, 3));
		RequestParams params = new RequestParams();
		RequestParamBuilder builder = new RequestParamBuilder();
		builder.putString("accountname", et_phone.getText().toString());
		builder.putInt("typeid", 2);
		builder.putInt("servicecode", 10101006);
		builder.putInt("seqnum", seqnum);
		builder.putString("timestamp", System.currentTimeMillis() + "");
		params.addBodyParameter("data",DataEncryptor.encrypt(builder.getValues()));

		ApiClient.getVerificationCode(params, new ResultCallback() {
			@Override
			public void onReqResult(boolean result, Object obj) {
				if (!(result)) {
					ToastUtils.show("获取验证码失败");
					// Setting time to 0 makes the next scheduled tick find it not above zero and
					// restore the button, ending the countdown within about a second.
					time = 0;
				}
			}
		});

	}

	/** 提示注册信息弹窗 */
	final void showMyDialog(String message) {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_twins,null);
		// Both dialog buttons route to this activity's onClick, which tells them apart by id.
		view.findViewById(R.id.cancel).setOnClickListener(this);
		view.findViewById(R.id.ok).setOnClickListener(this);

		TextView tvmessage = (TextView) view.findViewById(R.id.tv_message);
		tvmessage.setText(message);

		mdialog = new Dialog(this, R.style.dialog_untran);
		mdialog.setContentView(view, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		Window dialogWindow = mdialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = LayoutParams.FILL_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		mdialog.onWindowAttributesChanged(lp);
		mdialog.setCanceledOnTouchOutside(true);
		mdialog.show();
	}

	/**
	 * 登录方法
	 */
	@OnClick(R.id.btn_login)
	public void login(View view) {
		String accountName = et_phone.getText().toString();
		chcode = et_phoneCode.getText().toString();

		// Shown before validation, so each early-exit branch below must dismiss it; the request
		// path dismisses it in the callback.
		LoadingDialog.show();
		if (!(HtmlUtil.isPhoneNumber(accountName))) {
			ToastUtils.show("手机号码不正确");
			LoadingDialog.dismiss();
		} else {
			if (TextUtils.isEmpty(chcode)) {
				ToastUtils.show("验证码不能为空");
				LoadingDialog.dismiss();
			} else {
				String key = DeviceUtils.getKey();
				// verifycode is derived by Md5Util.md5 from the entered code joined with the device key.
				// The same key is sent as vkey.
				String verifycode = Md5Util.md5(chcode + key);

				// 组装HTTP消息所需数据
				RequestParams params = new RequestParams();
				RequestParamBuilder builder = new RequestParamBuilder();
				builder.putString("accountname", accountName);
				builder.putString("verifycode", verifycode);
				builder.putString("vkey", key);
				builder.putInt("typeid", 2);
				builder.putString("imeistr", DeviceUtils.getImei(this));
				builder.putInt("servicecode", 10101002);
				builder.putString("timestamp", System.currentTimeMillis() + "");
				params.addBodyParameter("data",DataEncryptor.encrypt(builder.getValues()));

				ApiClient.verifyCodeLogin(params, new ResultCallback() {

					@Override
					public void onReqResult(boolean result, Object obj) {
						LoadingDialog.dismiss();
						if (result) {
							UserInfo info = (UserInfo) obj;
							// The client key and the account id, turned into a string, are saved
							// to preferences under these two names.
							PrefsUtils.put(PhoneCodeLoginActivity.this,"login_clientkey", info.getClientKey());
							PrefsUtils.put(PhoneCodeLoginActivity.this,"login_accountid",info.getAccountId() + "");
							HomesteadApplication.setUserInfo(info);
							ActivityNavigator.start(PhoneCodeLoginActivity.this,MainActivity.class);
							// The guide screen is reached through a static field and finished if
							// it is still set, so it does not stay under MainActivity.
							if (GuideChoiceActivity.guideChoiceActivity != null) {
								GuideChoiceActivity.guideChoiceActivity.finish();
							}
							
							PhoneCodeLoginActivity.this.finish();

						} else {
							// On failure obj is shown as text through toString.
							ToastUtils.show(obj.toString());
						}
					}
				});
			}
		}
	}

	@OnClick(R.id.check_code)
	public void getPhone_Code(View view) {
		if (HtmlUtil.isPhoneNumber(et_phone.getText().toString())) {
			RequestParams params = new RequestParams();
			RequestParamBuilder builder = new RequestParamBuilder();
			builder.putString("accountname", et_phone.getText().toString());
			builder.putString("imeistr", DeviceUtils.getImei(this));
			builder.putInt("servicecode", 10101005);
			builder.putLong("timestamp", System.currentTimeMillis());
			params.addBodyParameter("data",DataEncryptor.encrypt(builder.getValues()));

			ApiClient.checkPhoneRegistered(params, new ResultCallback() {
				@Override
				public void onReqResult(boolean result, Object obj) {
					// obj is cast to JsonMSG only after a successful request; on failure its text
					// is shown instead.
					if (!result) {
						ToastUtils.show(obj.toString());
						return;
					}
					JsonMSG msg = (JsonMSG) obj;
					if (msg.getRES() == 0) {// 手机号还未注册
						showMyDialog("手机号尚未注册，是否进行注册");
					} else if (msg.getRES() == 103) {
						getCode();// 执行倒计时获取手机验证码
					}
				}
			});
		} else {
			ToastUtils.show("手机号码不正确");
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the pending tick so run does not touch check_code after the activity is gone.
		check_code.removeCallbacks(run);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.cancel:
			// 跳转注册页面
			String phone = et_phone.getText().toString();
			intent = new Intent(PhoneCodeLoginActivity.this,RegisterActivity.class);
			// The typed number is passed under "PHONE" so the registration screen can prefill it.
			intent.putExtra("PHONE", phone);
			startActivity(intent);
			mdialog.dismiss();
			break;
		case R.id.ok:
			// 关闭弹出框
			mdialog.dismiss();
			break;
		default:
			break;
		}
	}

}
