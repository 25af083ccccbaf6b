/*
 * Drives the profile screens end to end against the test server, registering a fresh phone number
 * in each test. Each test walks the activities in the order a user would. It reads outcomes from
 * toasts and from the user that HomesteadApplication holds. tokenLogin then confirms what the
 * server kept by clearing that held user and starting again from WelcomeActivity.
 */
package com.galtavo.homestead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.GridView;

import com.galtavo.homestead.activity.GuideChoiceActivity;
import com.galtavo.homestead.activity.LoginActivity;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.activity.SelectAvatarActivity;
import com.galtavo.homestead.activity.SettingActivity;
import com.galtavo.homestead.activity.UpdateNickNameActivity;
import com.galtavo.homestead.activity.UpdatePasswordActivity;
import com.galtavo.homestead.activity.UpdateUserActivity;
import com.galtavo.homestead.activity.UserActivity;
import com.galtavo.homestead.activity.WelcomeActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Password reset and the profile. */
public class ProfileTest extends AppTestCase {

	@Test
	public void resetPasswordBySmsCode() throws Exception {
		MainActivity main = register("13800000011", "old", "丁");
		SettingActivity settings = open(SettingActivity.class, null);
		click(settings, R.id.change_pwd);
		UpdatePasswordActivity reset = next(settings, UpdatePasswordActivity.class);
		type(reset, R.id.et_phone, "13800000011");
		click(reset, R.id.yanzheng);
		waitUntil(toastIs("获取验证码成功"));
		// Pressing update before any code is typed must be refused with the empty-code toast.
		click(reset, R.id.update);
		assertEquals("验证码不能为空", toast());

		// The code is the one the test server recorded for this number, so the reset uses the code
		// it actually issued.
		type(reset, R.id.et_code, server.lastSmsCode("13800000011"));
		type(reset, R.id.pwd, "new1");
		type(reset, R.id.again_pwd, "new1");
		click(reset, R.id.update);
		waitUntil(toastIs("密码修改成功"));
		// A successful reset closes the main, settings and reset screens together, and the user
		// lands on the guide choice.
		assertTrue(main.isFinishing() && settings.isFinishing() && reset.isFinishing());
		next(reset, GuideChoiceActivity.class);

		// Clearing the held user makes the login screen start as it would for a logged-out app.
		HomesteadApplication.setUserInfo(null);
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.account, "13800000011");
		type(login, R.id.password, "old");
		click(login, R.id.login);
		// The old password must now be refused; only the new one reaches the main screen.
		waitUntil(toastIs("密码错误"));
		type(login, R.id.password, "new1");
		click(login, R.id.login);
		next(login, MainActivity.class);
		// The nickname given at registration survives the password change.
		assertEquals("丁", HomesteadApplication.getUserInfo().getNickName());
	}

	@Test
	public void renameUsesTheOneCard() throws Exception {
		register("13800000012", "pw", "戊");
		UserActivity user = open(UserActivity.class, null);
		click(user, R.id.btn_nickname_lay);
		UpdateNickNameActivity rename = next(user, UpdateNickNameActivity.class);
		type(rename, R.id.et_nickName, "己");
		click(rename, R.id.right_bt);
		waitUntil(toastIs("昵称修改成功"));
		assertTrue(rename.isFinishing());
		assertEquals("己", HomesteadApplication.getUserInfo().getNickName());
		// tokenLogin drops the local copy first, so this nickname comes from the server's reply.
		assertEquals("己", tokenLogin().getNickName());

		user = open(UserActivity.class, null);
		click(user, R.id.btn_nickname_lay);
		// A second rename is refused with the no-card toast, because the first rename used up the
		// single card.
		assertEquals("尚未拥有改名卡", toast());
	}

	@Test
	public void editSexAndSummaryThenSave() throws Exception {
		register("13800000013", "pw", "庚");
		UserActivity user = open(UserActivity.class, null);
		assertEquals("我的资料", text(user, R.id.title_name));
		assertEquals("宅男", text(user, R.id.tv_sex));
		click(user, R.id.btn_sex_lay);
		// The sex picker is a dialog, so it is reached through the latest dialog the shadow
		// recorded.
		Dialog sex = ShadowDialog.getLatestDialog();
		sex.findViewById(R.id.female_selelct).performClick();
		sex.findViewById(R.id.radioConfirm).performClick();
		assertEquals("腐女", text(user, R.id.tv_sex));

		click(user, R.id.btn_summary_lay);
		UpdateUserActivity edit = next(user, UpdateUserActivity.class);
		type(edit, R.id.summary, "爱种菜");
		click(edit, R.id.titleText_right);
		// The summary screen hands its text back as a result, and the profile shows it before
		// anything is saved.
		returnResult(edit, user);
		assertEquals("爱种菜", text(user, R.id.summary));

		click(user, R.id.titleText_right);
		waitUntil(toastIs("修改成功"));
		assertTrue(user.isFinishing());
		UserInfo held = tokenLogin();
		// The female choice, shown as "腐女", is stored on the server as sex 2.
		assertEquals(2, held.getSex());
		assertEquals("爱种菜", held.getSummary());

		user = open(UserActivity.class, null);
		assertEquals("腐女", text(user, R.id.tv_sex));
		click(user, R.id.titleText_right);
		// Saving with nothing changed gives the unchanged toast and keeps the screen open.
		assertEquals("未修改用户信息", toast());
		assertFalse(user.isFinishing());
	}

	@Test
	public void pickPresetAvatar() throws Exception {
		register("13800000014", "pw", "辛");
		String before = HomesteadApplication.getUserInfo().getIconUrl();
		UserActivity user = open(UserActivity.class, null);
		click(user, R.id.head_lay);
		ShadowDialog.getLatestDialog().findViewById(R.id.select_avatar).performClick();
		SelectAvatarActivity select = next(user, SelectAvatarActivity.class);
		GridView grid = (GridView) select.findViewById(R.id.gridview);
		// Picks an avatar other than the current one, so the save is a real change.
		String icon = before.equals("head_icon_05") ? "head_icon_06" : "head_icon_05";
		// The grid position comes from the icon's number: "head_icon_05".substring(10) is "05",
		// and 5 − 1 gives position 4.
		shadowOf(grid).performItemClick(Integer.parseInt(icon.substring(10)) - 1);
		click(select, R.id.btn_save);
		returnResult(select, user);
		waitUntil(toastIs("修改成功"));
		assertEquals(icon, HomesteadApplication.getUserInfo().getIconUrl());
		assertEquals(icon, tokenLogin().getIconUrl());
	}

	/** What the server now holds: the app's next start logs in again by token. */
	private UserInfo tokenLogin() throws Exception {
		// With the held user removed, WelcomeActivity logs in again by token as on the next app
		// start, so the returned UserInfo is what the server sent.
		HomesteadApplication.setUserInfo(null);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		next(welcome, MainActivity.class);
		return HomesteadApplication.getUserInfo();
	}

}
