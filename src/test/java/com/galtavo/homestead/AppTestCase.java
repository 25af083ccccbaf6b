package com.galtavo.homestead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtavo.homestead.activity.GuideActivity;
import com.galtavo.homestead.activity.GuideChoiceActivity;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.activity.PostBarActivity;
import com.galtavo.homestead.activity.RegisterActivity;
import com.galtavo.homestead.activity.WelcomeActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.cache.PostBarDatabase;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.view.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, started in-process on a free port.
 * The saved copy of the server config that WelcomeActivity reads points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start(0);
		String base = "http://127.0.0.1:" + server.port() + "/";
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<servers><serverstate>100</serverstate>"
				+ "<upload>" + base + "</upload><muapi>" + base + "</muapi><pbapi>" + base + "</pbapi>"
				+ "<smsapi>" + base + "</smsapi><searchurl>" + base + "</searchurl><pcurl>" + base + "</pcurl>"
				+ "<shareurl>" + base + "mobile/post/share.jsp</shareurl><lookurl>" + base + "</lookurl></servers>";
		File file = new File(HomesteadApplication.getAppDataDir() + "/Toconfigure/tywl_configure.xml");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(xml.getBytes("UTF-8"));
		out.close();
	}

	/** The app keeps its session, database, dialog and toast in statics, which outlive a test's application. */
	@After
	public void stopServer() throws Exception {
		server.stop();
		LoadingDialog.dismiss();
		HomesteadApplication.setUserInfo(null);
		HomesteadApplication.setAppConfig(null);
		HomesteadApplication.setPostBarStickData(null);
		if (PostBarDatabase.instance != null) {
			PostBarDatabase.instance.close();
		}
		Field toast = ToastUtils.class.getDeclaredField("toast");
		toast.setAccessible(true);
		toast.set(null, null);
	}

	/** Runs the main looper, and its delayed tasks, until the condition holds (replies come on other threads). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("condition not met in time; latest toast: " + toast(), condition.call());
	}

	/** Waits for the next activity the app starts and brings it up as Android would. */
	protected static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
		return open(type, started(type));
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertTrue("view enabled", view.isEnabled());
		view.performClick();
	}

	/** The text of the latest toast: the app's own toasts carry it in their custom view. */
	protected static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast.getView() != null) {
			TextView text = (TextView) toast.getView().findViewById(R.id.notification_spjk_text);
			if (text != null) {
				return text.getText().toString();
			}
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** The app's first start: splash and config, the guide, then the choice screen. */
	protected GuideChoiceActivity firstStart() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		GuideActivity guide = next(welcome, GuideActivity.class);
		click(guide, R.id.bt_enter_main);
		return next(guide, GuideChoiceActivity.class);
	}

	/** Registers through the screens with the code the server "sent"; returns the main screen. */
	protected MainActivity register(String phone, String password, String nick) throws Exception {
		GuideChoiceActivity choice = firstStart();
		click(choice, R.id.choice_register);
		final RegisterActivity reg = next(choice, RegisterActivity.class);
		type(reg, R.id.et_phone, phone);
		click(reg, R.id.yanzheng);
		waitUntil(toastIs("获取验证码成功"));
		type(reg, R.id.et_yanzheng, server.lastSmsCode(phone));
		type(reg, R.id.et_password, password);
		type(reg, R.id.nickname, nick);
		((CheckBox) reg.findViewById(R.id.agreement)).setChecked(true);
		click(reg, R.id.reg_reg);
		MainActivity main = next(reg, MainActivity.class);
		assertEquals(nick, HomesteadApplication.getUserInfo().getNickName());
		return main;
	}

	protected static Callable<Boolean> toastIs(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(toast());
			}
		};
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Holds once the view is there and shows the text. */
	protected static Callable<Boolean> textIs(final Activity activity, final int id, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(id) != null && text.equals(text(activity, id));
			}
		};
	}

	/** The text of the title bar's title (BaseTitleActivity screens). */
	protected static String title(Activity activity) {
		return ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.title_name)).getText().toString();
	}

	protected static Callable<Boolean> finished(final Activity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		};
	}

	/** The intent of the next screen the app starts (without bringing that screen up). */
	protected static Intent started(Class<?> type) throws Exception {
		return nextStarted(type, false);
	}

	/** The intent of the next service the app starts (without creating it). */
	protected static Intent startedService(Class<?> type) throws Exception {
		return nextStarted(type, true);
	}

	private static Intent nextStarted(Class<?> type, final boolean service) throws Exception {
		final Intent[] started = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
				started[0] = service ? app.getNextStartedService() : app.getNextStartedActivity();
				return started[0] != null;
			}
		});
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	/** Hands a finished screen's result back to the screen that started it, as Android would. */
	protected static void returnResult(Activity child, Activity parent) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** Row index (from 0, after the list's headers) as the adapter builds it. */
	protected static View row(ListView list, int index) {
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	/** Opens the bar page as the home screen's bar rows do and waits for its profile. */
	protected static PostBarActivity openBar(final int barId, String name) throws Exception {
		HomesteadApplication.setPostBarStickData(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostBarActivity.class);
		intent.putExtra("POSTBARID", barId);
		intent.putExtra("POSTBARNAME", name);
		PostBarActivity bar = open(PostBarActivity.class, intent);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				PostBarStickData data = HomesteadApplication.getPostBarStickData();
				return data != null && data.getPostBarID() == barId;
			}
		});
		return bar;
	}

	/** Holds once the list binds this many rows (past its headers and footers). */
	protected static Callable<Boolean> rowCount(final ListView list, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null
						&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
			}
		};
	}

	/** The list's load-more footer (its last view). */
	protected static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** A one-pixel-marked image in the format of the file's extension. */
	protected static void writeImage(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 0x336699);
		String name = file.getName();
		assertTrue(ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), file));
	}

	/** A shown text of that row. */
	protected static String rowText(ListView list, int index, int id) {
		TextView text = (TextView) row(list, index).findViewById(id);
		assertEquals(View.VISIBLE, text.getVisibility());
		return text.getText().toString();
	}
}
