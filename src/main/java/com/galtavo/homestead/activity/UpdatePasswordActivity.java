/*
 * Resets the account password using an SMS verification code. getCode validates the phone number,
 * starts a 60-second countdown on the code button and requests a code. updatePwd checks every
 * field, hashes the code and the password, and sends an encrypted request. On success it closes
 * MainActivity and SettingActivity if they are open and starts GuideChoiceActivity. The countdown
 * Runnable and the time field are shared by getCode, its callback and onDestroy.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.ValidateUtil;
import com.galtavo.homestead.view.ToastUtils;

public class UpdatePasswordActivity extends BaseActivity{
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.et_code)
	private EditText code;
	@ViewInject(R.id.pwd)
	private EditText pwd;
	@ViewInject(R.id.again_pwd)
	private EditText again_pwd;
	@ViewInject(R.id.yanzheng)
	Button yanzheng;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		ViewUtils.inject(this);
	}

	@Override
	protected void onDestroy() {
		// Stops a pending countdown tick so it cannot run after the activity is gone and touch its
		// button or resources.
		yanzheng.removeCallbacks(run);
		super.onDestroy();
	}

	@OnClick(R.id.Back)
	public void back(View v) {
		finish();
	}
	
	/**
	 * 修改密码
	 */
	@OnClick(R.id.update)
	public void updatePwd(View v) {
		// The dialog is shown before validation, so each rejecting branch below has to dismiss it
		// itself.
		LoadingDialog.show();
		if(TextUtils.isEmpty(et_phone.getText().toString())){
			ToastUtils.show("手机号不能为空");
			LoadingDialog.dismiss();
		}else if(TextUtils.isEmpty(code.getText().toString())){
			ToastUtils.show("验证码不能为空");
			LoadingDialog.dismiss();
		}else if(TextUtils.isEmpty(pwd.getText().toString())){
			ToastUtils.show("新密码不能为空");
			LoadingDialog.dismiss();
		}else if(TextUtils.isEmpty(again_pwd.getText().toString())){
			ToastUtils.show("请再次输入密码");
			LoadingDialog.dismiss();
		}else if (!pwd.getText().toString().equals(again_pwd.getText().toString())) {
			ToastUtils.show("两次密码输入不一致");
			LoadingDialog.dismiss();
		}else{
			// newPwd holds the phone field's text and is sent as accountname.
			String newPwd = et_phone.getText().toString();
			String coded = code.getText().toString();
			// Only the confirmation field is hashed and sent; the equality check above makes it
			// identical to pwd.
			String newPwd2 = again_pwd.getText().toString();
			String vKey = DeviceUtils.getKey();
			// The typed code is hashed together with the device key, and the key itself is sent as
			// vkey next to the hash.
			String verifycode = Md5Util.md5(coded+vKey);
			String imeiStr = DeviceUtils.getImei(this);
			RequestParams param = new RequestParams();
	    	String timestamp = System.currentTimeMillis()+"";
			KeyValueStore info = new RequestParamBuilder();
			info.putString("accountid",HomesteadApplication.getUserInfo().getAccountId()+"");
			info.putString("accountname",newPwd);
			info.putString("accountpwd",Md5Util.md5(newPwd2));
			info.putString("verifycode",verifycode);
			info.putString("vkey",vKey);
			info.putInt("typeid",3);
			info.putString("imeistr",imeiStr);
			info.putString("clienttoken",Md5Util.md5(HomesteadApplication.getUserInfo().getClientKey()+timestamp));
			info.putInt("servicecode",10101008);
			info.putString("timestamp",timestamp);
	    	param.addBodyParameter("data",DataEncryptor.encrypt(info.getValues()));
	    	ApiClient.updatePassword(param, new ResultCallback() {

				@Override
				public void onReqResult(boolean isSuccess, Object data) { 
					LoadingDialog.dismiss();
					if (isSuccess) {
						ToastUtils.show("密码修改成功");
						// These static references let this screen close the main and settings
						// screens, so pressing back from the guide screen does not return to them.
						if (MainActivity.mainActivity!=null) {
							MainActivity.mainActivity.finish();
						}
						if (SettingActivity.settingActivity!=null) {
							SettingActivity.settingActivity.finish();
						}
						ActivityNavigator.start(UpdatePasswordActivity.this, GuideChoiceActivity.class);
						finish();
					} else {
						ToastUtils.show(data.toString());
					}
				}
			});
		}
	}
	
	/**
	 * Seconds left on the button countdown; getCode resets it to 60 and each tick of run lowers it
	 * by one.
	 */
	int time = 60;
	private Runnable run = new Runnable() {
		@Override
		public void run() {
			// For example, from 60 the first tick shows 59 and reposts itself; the tick that
			// reaches 0 restores the label, the yellow background and clickability instead of
			// reposting.
			time --;
			yanzheng.setText(time+"");
			if (time>0) {
				yanzheng.postDelayed(run, 1000);
			} else {
				yanzheng.setText("获取验证码");
				yanzheng.setBackgroundColor(getResources().getColor(R.color.button_yellow_color));
				yanzheng.setClickable(true);
			}
		}
	};
	
	@OnClick(R.id.yanzheng)
	public void getCode(View v){
		String str = et_phone.getText().toString();
		if (ValidateUtil.isPhoneNumber(str)) {
			yanzheng.setBackgroundColor(getResources().getColor(R.color.button_gray_color));
			yanzheng.setClickable(false);
			time = 60;
			yanzheng.setText(time+"");
			yanzheng.postDelayed(run, 1000);
			// seqnum is the first three characters of the device key read as a number, so the key
			// must be at least three characters long and start with digits, or this throws.
			int num = Integer.parseInt(DeviceUtils.getKey().substring(0, 3));
			RequestParams param = new RequestParams();
	    	String timestamp = System.currentTimeMillis()+"";
			KeyValueStore info = new RequestParamBuilder();
			info.putString("accountname",et_phone.getText().toString());
			info.putInt("typeid", 3);
			info.putInt("servicecode",10101006);
			info.putString("seqnum",num+"");
			info.putString("timestamp",timestamp);
	    	param.addBodyParameter("data",DataEncryptor.encrypt(info.getValues()));
	    	ApiClient.getVerificationCode(param, new ResultCallback() {

				@Override
				public void onReqResult(boolean isSuccess, Object data) {
					if (isSuccess) {
						ToastUtils.show("获取验证码成功");
					} else {
						ToastUtils.show("获取验证码失败");
						// Zeroing the counter makes the next tick drop below 1, which takes the
						// else branch and re-enables the button at once.
						time = 0;
					}
				}
			});
		} else {
			ToastUtils.show("手机号码不正确");
		}
	}
}
