/*
 * Tests the start screen, one profile screen and the avatar change, each on the app running under
 * Robolectric against the local test server that the inherited helpers drive. The start screen is
 * checked three ways: it shows a splash image saved on the device, it stops at once when a saved
 * server config reports maintenance, and it drops a saved login the server rejects. The avatar
 * test follows the data from the gallery pick through the crop request, the upload and the current
 * user's new icon name, then downloads that file from the server and compares it with the cropped
 * bytes.
 */
package com.galtavo.homestead;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.galtavo.homestead.activity.GuideChoiceActivity;
import com.galtavo.homestead.activity.UserActivity;
import com.galtavo.homestead.activity.UserInfoActivity;
import com.galtavo.homestead.activity.WelcomeActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;


/** Splash, config, token failure, the second profile screen and a cropped avatar. */
public class AvatarAndStartTest extends AppTestCase {

	@Test
	public void splashShowsTheSavedImage() throws Exception {
		// The splash is written into the app's cache dir at 7×5, so a width of 7 later proves this
		// picture, and not some other drawable, is the one shown.
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "splash.png");
		writeImage(image, 7, 5);
		// The start screen is expected to load its splash from the path saved under this
		// preference key.
		PrefsUtils.putString(RuntimeEnvironment.getApplication(), "firstimgurl", image.getPath());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		final ImageView splash = (ImageView) welcome.findViewById(R.id.splashImage);
		// The image loads asynchronously, so the check polls until the view holds a bitmap 7
		// pixels wide.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Drawable shown = splash.getDrawable();
				return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 7;
			}
		});
	}

	@Test
	public void serverUnderMaintenanceEndsTheStart() throws Exception {
		// A saved server config is written where the start screen reads it, with a server state
		// the test expects to trigger the maintenance toast.
		File saved = new File(HomesteadApplication.getAppDataDir() + "/Toconfigure/tywl_configure.xml");
		FileOutputStream out = new FileOutputStream(saved);
		out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<servers><serverstate>102</serverstate></servers>"
				.getBytes("UTF-8"));
		out.close();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitUntil(toastIs("服务器升级维护中，请稍后..."));
		// The start must end here: the screen finishes and no next screen is started.
		assertTrue(welcome.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void wrongSavedKeyFallsBackToChoice() throws Exception {
		register("13800000021", "pw", "壬");
		// Clearing the in-memory user makes the start behave as after a cold launch, with only the
		// saved login preferences left.
		HomesteadApplication.setUserInfo(null);
		assertTrue(PrefsUtils.getString(RuntimeEnvironment.getApplication(), "login_accountid", null) != null);
		// The account id stays saved, so the start tries an automatic login, but the client key no
		// longer matches what the server holds.
		PrefsUtils.putString(RuntimeEnvironment.getApplication(), "login_clientkey", "not-the-key");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		next(welcome, GuideChoiceActivity.class);
		assertEquals("登录已失效，请重新登录", toast());
		assertTrue(welcome.isFinishing());
		// The failed automatic login must not leave a current user behind.
		assertNull(HomesteadApplication.getUserInfo());
	}

	@Test
	public void userInfoScreenShowsTheAccount() throws Exception {
		register("13800000022", "pw", "癸");
		UserInfoActivity info = open(UserInfoActivity.class, null);
		assertEquals("13800000022", text(info, R.id.userName));
		assertEquals("癸", text(info, R.id.nickname));
	}

	@Test
	public void galleryAvatarIsCroppedAndUploaded() throws Exception {
		register("13800000023", "pw", "子");
		UserActivity user = open(UserActivity.class, null);
		click(user, R.id.head_lay);
		// The head row opens a choice dialog; its gallery entry starts the pick.
		ShadowDialog.getLatestDialog().findViewById(R.id.galleryChoice).performClick();
		Intent pick = shadowOf(user).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		assertEquals("image/*", pick.getType());

		// The gallery holds one picture (a media store row and its file); the pick hands back its row.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri row = user.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor cursor = user.getContentResolver().query(row, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		assertTrue(cursor.moveToFirst());
		File picked = new File(cursor.getString(0));
		cursor.close();
		writeImage(picked, 40, 30);
		// Only the row's content URI comes back, as a gallery would return it.
		shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));

		Intent crop = shadowOf(user).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop is asked for on the picked file's own path, so the screen has turned the
		// content URI back into that file.
		assertEquals(Uri.fromFile(picked), crop.getData());
		assertEquals(250, crop.getIntExtra("outputX", 0));
		assertEquals(250, crop.getIntExtra("outputY", 0));
		// The crop result is written to the output path the crop intent named, because the screen
		// reads it from there and not from the result intent.
		File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
		writeImage(cropped, 25, 25);
		shadowOf(user).receiveResult(crop, Activity.RESULT_OK, new Intent());

		waitUntil(toastIs("修改成功"));
		String icon = HomesteadApplication.getUserInfo().getIconUrl();
		// The icon name comes from the server's reply, and the message shows its value if it lacks
		// the "icon" prefix.
		assertTrue(icon, icon.startsWith("icon"));
		HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/upload/" + icon)
				.openConnection();
		assertEquals(200, get.getResponseCode());
		// The file served under /upload/ must be byte for byte the cropped image, which proves the
		// upload sent that file unchanged.
		assertArrayEquals(Files.readAllBytes(cropped.toPath()), readAll(get.getInputStream()));
	}

	/**
	 * Reads the stream until read returns 0 or less, then closes it; a 4 KB buffer is copied each
	 * pass into the growing output.
	 */
	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

}
