/*
 * Signs a user in with account name and password. The login button checks the network and that
 * both fields are filled. It then hashes the password with a device key, packs the fields into an
 * encrypted "data" parameter and calls ApiClient.login. On success the client key and account id
 * are saved to preferences and set on HomesteadApplication before MainActivity opens; on failure
 * the reply is shown as a toast. The phone-code link switches to PhoneCodeLoginActivity instead.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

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
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.PrefsUtils;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.view.ToastUtils;

public class LoginActivity extends BaseTitleActivity {

	@ViewInject(R.id.login)
	private Button login;

	@ViewInject(R.id.account)
	private EditText account;

	@ViewInject(R.id.password)
	private EditText password;
	@ViewInject(R.id.login_logSvring)
	ProgressBar login_logSvring;


	@OnClick(R.id.login)
	public void accountNumberLoginAction(View v) {

		if (!DeviceUtils.isNetworkAvailable(this)) {
			ToastUtils.show("无网络未连接");

		} else {
			String accountStr = account.getText().toString();
			String passwordStr = password.getText().toString();

			// Both fields must be non-empty; otherwise no request is made and a toast asks for
			// them.
			if (!TextUtils.isEmpty(accountStr) && !TextUtils.isEmpty(passwordStr)) {
				// The spinner stays visible until the callback hides it, on both success and
				// failure.
				login_logSvring.setVisibility(View.VISIBLE);
				RequestParams params = new RequestParams();

				String formatBeans = DeviceUtils.getKey();

				// The password is hashed twice, as the MD5 of (the MD5 of the password followed by
				// the device key), and the same key is also sent as pkey. For example, password
				// "a" with key K becomes md5(md5("a") + K).
				passwordStr = Md5Util.md5(Md5Util.md5(passwordStr) + formatBeans);

				KeyValueStore dataEntity = new RequestParamBuilder();

				dataEntity.put("accountname", accountStr);
				dataEntity.put("accountpwd", passwordStr);
				dataEntity.put("pkey", formatBeans);
				dataEntity.put("imeistr", DeviceUtils.getImei(this));
				dataEntity.put("servicecode", 10101001);
				dataEntity.put("timestamp", System.currentTimeMillis());

				String datrStr = DataEncryptor.encrypt(dataEntity.build());
				params.addBodyParameter("data", datrStr);
				ApiClient.login(params, new ResultCallback() {

					@Override
					public void onReqResult(boolean isSuccess, Object obj) {
						login_logSvring.setVisibility(View.GONE);
						if (isSuccess) {
							UserInfo ui = (UserInfo) obj;
							// The client key and account id are persisted before navigating, so
							// they remain available after this screen closes.
							PrefsUtils.putString(LoginActivity.this, "login_clientkey", ui.getClientKey());
							PrefsUtils.putString(LoginActivity.this, "login_accountid", ui.getAccountId() + "");

							HomesteadApplication.setUserInfo(ui);

							ActivityNavigator.start(LoginActivity.this, MainActivity.class);
							// An open guide-choice screen is closed as well, so it does not remain
							// in the back stack behind MainActivity.
							if (GuideChoiceActivity.guideChoiceActivity != null) {
								GuideChoiceActivity.guideChoiceActivity.finish();

							}
							finish();

						} else {
							ToastUtils.show(obj.toString());
						}
					}
				});
			} else {
				Toast.makeText(LoginActivity.this, "账号或密码不能为空!!!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@OnClick(R.id.phone_code_login)
	public void jumpCodeLogin(View v) {
		ActivityNavigator.start(this, PhoneCodeLoginActivity.class);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		setTitleName("登录");
		settitleTextRight("注册", jumpInterface.REGISTER);

		// Injection runs after setContentView because the annotated views are looked up in that
		// layout.
		ViewUtils.inject(this);
	}
}
