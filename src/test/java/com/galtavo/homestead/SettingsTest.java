/*
 * Tests the "Me" panel of the main screen's sliding menu and the screens reachable from settings.
 * Every test first registers through the real start, Welcome, Guide, GuideChoice and then
 * Register. The app then holds a user and login prefs just as after a real sign-up, and
 * openSettings taps the panel's setting row. The tests cover the privacy switch round trip through
 * the server, cache size and clearing, logging out, the about and terms screens, and the internal
 * browser opened by a custom-scheme link.
 */
package com.galtavo.homestead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galtavo.homestead.activity.AboutUsActivity;
import com.galtavo.homestead.activity.GuideActivity;
import com.galtavo.homestead.activity.GuideChoiceActivity;
import com.galtavo.homestead.activity.InternalBrowserActivity;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.activity.PrivacySettingsActivity;
import com.galtavo.homestead.activity.RegisterActivity;
import com.galtavo.homestead.activity.SettingActivity;
import com.galtavo.homestead.activity.UseProtocolActivity;
import com.galtavo.homestead.activity.UserActivity;
import com.galtavo.homestead.activity.WelcomeActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** The "Me" panel and the settings screens. */
public class SettingsTest extends AppTestCase {

	/** Registers from the real start (Welcome → Guide → Choice → Register); returns the main screen. */
	private MainActivity signUp(String phone, String nick) throws Exception {
		// Starts as a fresh install would; with no user logged in, the welcome screen is expected
		// to move on to the guide.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		GuideActivity guide = next(welcome, GuideActivity.class);
		click(guide, R.id.bt_enter_main);
		GuideChoiceActivity choice = next(guide, GuideChoiceActivity.class);
		click(choice, R.id.choice_register);
		RegisterActivity reg = next(choice, RegisterActivity.class);
		type(reg, R.id.et_phone, phone);
		click(reg, R.id.yanzheng);
		// The verification-code toast comes later than the click, so the test polls for it.
		waitUntil(toastShows("获取验证码成功"));
		// The code the test server recorded for this phone is typed back, as a user would from the
		// SMS.
		type(reg, R.id.et_yanzheng, server.lastSmsCode(phone));
		type(reg, R.id.et_password, "pw");
		type(reg, R.id.nickname, nick);
		((CheckBox) reg.findViewById(R.id.agreement)).setChecked(true);
		click(reg, R.id.reg_reg);
		return next(reg, MainActivity.class);
	}

	/** The "Me" panel behind the main screen's sliding menu, and SettingActivity opened from it. */
	private SettingActivity openSettings(MainActivity main) throws Exception {
		// The panel lives in the menu fragment, so the tap goes to the fragment's view tree rather
		// than to the activity.
		tap(main.menuFragment.getView(), R.id.user_setting);
		return next(main, SettingActivity.class);
	}

	@Test
	public void mePanelShowsNicknameAndOpensProfileAndSettings() throws Exception {
		MainActivity main = signUp("13900000001", "阿宅");
		View panel = main.menuFragment.getView();
		assertEquals("阿宅", ((TextView) panel.findViewById(R.id.myhomeUserNameTextView)).getText().toString());
		tap(panel, R.id.user_buy);
		next(main, UserActivity.class);
		tap(panel, R.id.user_setting);
		next(main, SettingActivity.class);
	}

	@Test
	public void privacySwitchIsKeptByAppAndServer() throws Exception {
		MainActivity main = signUp("13900000002", "隐身");
		SettingActivity settings = openSettings(main);
		click(settings, R.id.rl_privacy);
		PrivacySettingsActivity privacy = next(settings, PrivacySettingsActivity.class);
		// A newly registered user starts with posts not hidden.
		assertFalse(HomesteadApplication.getUserInfo().getIsPostHide());
		click(privacy, R.id.post_switch);
		// The held flag changes only after the switch's request is answered, so the test polls it.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return HomesteadApplication.getUserInfo().getIsPostHide();
			}
		});
		assertTrue(((CompoundButton) privacy.findViewById(R.id.post_switch)).isChecked());

		// The next start logs in by token; the server's reply carries the switch.
		HomesteadApplication.setUserInfo(null);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		next(welcome, MainActivity.class);
		// The hide-posts flag came back from the server on the token login, while the home-hide
		// flag was never touched and stays off.
		assertTrue(HomesteadApplication.getUserInfo().getIsPostHide());
		assertFalse(HomesteadApplication.getUserInfo().getIsHomeHide());
	}

	@Test
	public void settingsShowsCacheSizeAndClearsIt() throws Exception {
		// Writing 2048 bytes into the cache directory before settings open makes the shown size a
		// KB value.
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[2048]);
		out.close();
		SettingActivity settings = openSettings(signUp("13900000003", "清理"));
		TextView size = (TextView) settings.findViewById(R.id.data_size);
		assertTrue(size.getText().toString(), size.getText().toString().endsWith("KB"));
		click(settings, R.id.clear_data);
		// Clearing deletes the cached file and resets the label to "0.0Byte".
		assertEquals("0.0Byte", size.getText().toString());
		assertFalse(cached.exists());
		click(settings, R.id.rl_newversion);
		assertEquals("此功能暂未开放", toast());
	}

	@Test
	public void logOutReturnsToChoiceAndForgetsTheUser() throws Exception {
		MainActivity main = signUp("13900000004", "再见");
		SettingActivity settings = openSettings(main);
		// The disclaimer row acts as log-out here: it closes the main and settings screens and
		// opens the guide choice.
		click(settings, R.id.disclaimer);
		next(settings, GuideChoiceActivity.class);
		assertTrue(main.isFinishing());
		assertTrue(settings.isFinishing());
		assertNull(HomesteadApplication.getUserInfo());
		// Both saved login keys are removed as well, so nothing is left for a token login.
		assertNull(PrefsUtils.getString(settings, "login_clientkey", null));
		assertNull(PrefsUtils.getString(settings, "login_accountid", null));
	}

	@Test
	public void aboutUsTermsAndInternalBrowser() throws Exception {
		SettingActivity settings = openSettings(signUp("13900000005", "关于"));
		click(settings, R.id.about);
		AboutUsActivity about = next(settings, AboutUsActivity.class);
		String email = ((TextView) about.findViewById(R.id.email_content)).getText().toString();
		click(about, R.id.email);
		// The email row opens a chooser wrapping a SENDTO intent addressed to the email text shown
		// on screen.
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:" + email), mail.getData());

		String site = ((TextView) about.findViewById(R.id.website_content)).getText().toString();
		click(about, R.id.website);
		Intent browser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://" + site), browser.getData());

		String phone = ((TextView) about.findViewById(R.id.phone_content)).getText().toString();
		click(about, R.id.phone);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定要拨打电话吗?", ((TextView) confirm.findViewById(R.id.dialog_title)).getText().toString());
		// No call starts until the dialog is confirmed. Confirming starts ACTION_CALL to the shown
		// number and closes the dialog.
		assertNull(shadowOf(about).getNextStartedActivity());
		confirm.findViewById(R.id.btn_sure).performClick();
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:" + phone), call.getData());
		assertFalse(confirm.isShowing());

		click(settings, R.id.rl_protocol);
		UseProtocolActivity terms = next(settings, UseProtocolActivity.class);
		// The terms screen shows the text_user_protocol string resource unchanged.
		assertEquals(terms.getString(R.string.text_user_protocol),
				((TextView) terms.findViewById(R.id.content)).getText().toString());

		// The local test server serves this page, so the web view gets an address it can reach.
		String page = "http://127.0.0.1:" + server.port() + "/mobile/post/share.jsp";
		// The custom-scheme link carries the page address in its uid parameter, and that address
		// is what the browser loads.
		InternalBrowserActivity web = open(InternalBrowserActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("com.wjwl.zjd://message_private_url?uid=" + page)));
		assertEquals(page, shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
	}

	/**
	 * Clicks a view found under any root, such as a fragment's view, failing first if the view is
	 * disabled.
	 */
	private static void tap(View root, int id) {
		View view = root.findViewById(id);
		assertTrue("view enabled", view.isEnabled());
		view.performClick();
	}

	/**
	 * Gives waitUntil a condition that holds once the latest toast reads the given text.
	 */
	private static Callable<Boolean> toastShows(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(toast());
			}
		};
	}
}
