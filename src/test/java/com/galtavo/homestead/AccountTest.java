/*
 * Drives the account screens end to end through the AppTestCase helpers: each test opens or
 * follows a screen, types into views by id, clicks, then waits for a toast or for the next
 * activity the app starts while the in-process server answers. register() repeats the first start
 * and the registration for each phone. Clearing the user info afterwards makes the later steps log
 * in anew. server.lastSmsCode supplies the code the server recorded for a phone.
 */
package com.galtavo.homestead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import com.galtavo.homestead.activity.GuideChoiceActivity;
import com.galtavo.homestead.activity.LoginActivity;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.activity.PhoneCodeLoginActivity;
import com.galtavo.homestead.activity.RegisterActivity;
import com.galtavo.homestead.activity.WelcomeActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Start, register, log in and log in again. */
public class AccountTest extends AppTestCase {

	/** Welcome → guide (first run) → choice of register, login or guest. */
	@Test
	public void firstStartShowsGuideThenChoice() throws Exception {
		// firstStart walks welcome and guide; the asserts then show the guide flag was saved and
		// that the account URL carries this test's server port, so the config written in
		// startServer was read.
		GuideChoiceActivity choice = firstStart();
		assertTrue(PrefsUtils.getBoolean(choice, "has_finish_guide", false));
		assertTrue(HomesteadApplication.getAppConfig().getAccountBaseUrl().contains(":" + server.port() + "/"));
		click(choice, R.id.choice_login);
		next(choice, LoginActivity.class);
	}

	@Test
	public void registerThenLogInByPasswordAndByToken() throws Exception {
		register("13800000001", "secret1", "小明");
		// The saved password preference must not hold the typed text as is.
		assertFalse("secret1".equals(PrefsUtils.getString(RuntimeEnvironment.getApplication(), "login_password", null)));
		HomesteadApplication.setUserInfo(null);

		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.account, "13800000001");
		type(login, R.id.password, "wrong");
		click(login, R.id.login);
		// A wrong password only brings a toast; the right one below moves on to MainActivity.
		waitUntil(toastIs("密码错误"));
		type(login, R.id.password, "secret1");
		click(login, R.id.login);
		next(login, MainActivity.class);
		assertEquals("13800000001", HomesteadApplication.getUserInfo().getAccountName());

		// The next start logs in again by token.
		HomesteadApplication.setUserInfo(null);
		// A freshly built WelcomeActivity stands for the next start; reaching MainActivity with
		// the nick name filled shows the token login ran.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		next(welcome, MainActivity.class);
		assertEquals("小明", HomesteadApplication.getUserInfo().getNickName());
	}

	@Test
	public void registerRefusesWrongCodeAndTakenPhone() throws Exception {
		register("13800000002", "pw", "甲");
		RegisterActivity reg = open(RegisterActivity.class, null);
		type(reg, R.id.et_phone, "13800000002");
		// This phone was just registered, so asking for a code fails.
		click(reg, R.id.yanzheng);
		waitUntil(toastIs("获取验证码失败"));

		type(reg, R.id.et_phone, "13800000003");
		// Runs main-looper tasks due in the next two seconds before the second code request.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS);
		click(reg, R.id.yanzheng);
		waitUntil(toastIs("获取验证码成功"));
		type(reg, R.id.et_yanzheng, "");
		click(reg, R.id.reg_reg);
		// The empty code is refused before any request, so the toast is read at once instead of
		// waited for.
		assertEquals("验证码不能为空", toast());
		// The server's recorded code is not used here, so registration fails and the screen stays
		// open.
		type(reg, R.id.et_yanzheng, "000000");
		type(reg, R.id.et_password, "pw");
		type(reg, R.id.nickname, "乙");
		((CheckBox) reg.findViewById(R.id.agreement)).setChecked(true);
		click(reg, R.id.reg_reg);
		waitUntil(toastIs("验证码错误"));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void smsCodeLogin() throws Exception {
		register("13800000004", "pw", "丙");
		HomesteadApplication.setUserInfo(null);
		PhoneCodeLoginActivity login = open(PhoneCodeLoginActivity.class, null);
		type(login, R.id.et_phone, "13800000004");
		// Registration already left a code for this phone; the wait below holds once the server
		// records a new one.
		final String registerCode = server.lastSmsCode("13800000004");
		click(login, R.id.check_code);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !registerCode.equals(server.lastSmsCode("13800000004"));
			}
		});
		type(login, R.id.et_phoneCode, server.lastSmsCode("13800000004"));
		click(login, R.id.btn_login);
		next(login, MainActivity.class);
		assertEquals("丙", HomesteadApplication.getUserInfo().getNickName());
	}

	@Test
	public void loginChecksFieldsAndNetwork() throws Exception {
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.login);
		assertEquals("账号或密码不能为空!!!", toast());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the same click yields the no-network toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(login, R.id.login);
		assertEquals("无网络未连接", toast());
	}
}
