/*
 * Tests chat between two accounts and the screens that show other users, on the app running under
 * Robolectric against the test server. Every test switches accounts with newUser or login, which
 * clear the saved login, the current user and the local database singleton before signing in, so
 * each account opens its own store. Chat screens are built only through the local open(Intent),
 * which records their controllers in chats; closeChats, run after each test and also mid-test,
 * destroys the screens that are still alive, stops their polling threads and closes the database.
 * A message goes from the sender's chat screen to the server, then reaches the other side's
 * session list and chat screen after login; the local store serves reopened conversations and the
 * pull-down for older messages.
 */
package com.galtavo.homestead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.galtavo.homestead.activity.ChatActivity;
import com.galtavo.homestead.activity.DetailedInfoActivity;
import com.galtavo.homestead.activity.FriendsInfoActivity;
import com.galtavo.homestead.activity.LoginActivity;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.activity.OthersFollowHouseActivity;
import com.galtavo.homestead.activity.OthersPostActivity;
import com.galtavo.homestead.activity.PostBarActivity;
import com.galtavo.homestead.activity.PostBarDetailsActivity;
import com.galtavo.homestead.activity.PrivacySettingsActivity;
import com.galtavo.homestead.activity.SearchActivity;
import com.galtavo.homestead.activity.SendPostActivity;
import com.galtavo.homestead.activity.SessionActivity;
import com.galtavo.homestead.activity.SettingActivity;
import com.galtavo.homestead.activity.UpdateUserActivity;
import com.galtavo.homestead.activity.UserActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.ChatMessage;
import com.galtavo.homestead.cache.PostBarDatabase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;


/** Chat and other users' profiles. */
public class ChatAndPeopleTest extends AppTestCase {

	/**
	 * Holds every chat controller built by open(Intent), including ones already destroyed, which
	 * closeChats skips so it can run more than once.
	 */
	private final List<ActivityController<ChatActivity>> chats = new ArrayList<ActivityController<ChatActivity>>();

	/** Chat screens poll every 10 s until destroyed; the local database is a static singleton. */
	@After
	public void closeChats() throws Exception {
		for (ActivityController<ChatActivity> chat : chats) {
			if (chat.get().isDestroyed()) {
				continue;
			}
			// The screen is destroyed before its thread is interrupted; the thread is read from
			// the private myThread field by reflection.
			chat.pause().stop().destroy();
			Field thread = ChatActivity.class.getDeclaredField("myThread");
			thread.setAccessible(true);
			((Thread) thread.get(chat.get())).interrupt();
		}
		closeDatabase();
	}

	@Test
	public void chatSendReceiveListAndDelete() throws Exception {
		// Registering the second account leaves it as the current user, so it is the sender and
		// the first account is the recipient.
		int jia = newUser("13700000001", "甲");
		newUser("13700000002", "乙");

		FriendsInfoActivity profile = open(FriendsInfoActivity.class, profileIntent(jia, "甲"));
		waitUntil(textIs(profile, R.id.friend_name, "甲"));
		click(profile, R.id.send_bt);
		ChatActivity chat = nextChat(profile);
		type(chat, R.id.et_chat_msg, "你好");
		click(chat, R.id.msg_send);
		final ListView list = (ListView) chat.findViewById(R.id.lv_chat_content);
		// The input clears and the message shows at once, before the server answers.
		assertEquals("", ((TextView) chat.findViewById(R.id.et_chat_msg)).getText().toString());
		assertEquals("你好", rowText(list, 0, R.id.self_txt_content));
		// Sent: the server's id and time replace the local ones and the pending mark goes.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ChatMessage) list.getItemAtPosition(list.getHeaderViewsCount())).getStatus() == 1;
			}
		});

		// login closes the open chat screens first, so their polling does not run on into the
		// other account.
		MainActivity main = login("13700000001");
		main.menuFragment.getView().findViewById(R.id.user_history).performClick();
		SessionActivity sessions = next(main, SessionActivity.class);
		final ListView rows = (ListView) sessions.findViewById(R.id.listview);
		waitUntil(rowCount(rows, 1));
		// The session row shows the sender's nickname, the last message and an unread badge.
		assertEquals("乙", rowText(rows, 0, R.id.session_tv_nickname));
		assertEquals("你好", rowText(rows, 0, R.id.source_limit));
		assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.contact_card_badge).getVisibility());

		shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
		chat = nextChat(sessions);
		final ListView received = (ListView) chat.findViewById(R.id.lv_chat_content);
		waitUntil(rowCount(received, 1));
		assertEquals("你好", rowText(received, 0, R.id.other_txt_content));
		type(chat, R.id.et_chat_msg, "在");
		click(chat, R.id.msg_send);
		// The reply shows at once below the received message, as row 1.
		assertEquals("在", rowText(received, 1, R.id.self_txt_content));

		// A picture from the camera: the panel's second action, then the upload and the send.
		click(chat, R.id.iv_add_menu);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_ex_menu).getVisibility());
		final ViewPager pager = (ViewPager) chat.findViewById(R.id.vp_ex_menu);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The pager builds its pages later, so the action grid is waited for.
				return pager.findViewById(R.id.g_u1) != null;
			}
		});
		GridView actions = (GridView) pager.findViewById(R.id.g_u1);
		assertEquals("拍照", ((TextView) actions.getAdapter().getView(1, null, actions)
				.findViewById(R.id.menuitem_text)).getText().toString());
		shadowOf(actions).performItemClick(1);
		Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		writeImage(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 60, 40);
		shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, new Intent());
		// The picture row appears as row 2 before the upload finishes; the wait then checks that
		// it reaches the sent state.
		assertEquals(View.VISIBLE, row(received, 2).findViewById(R.id.self_img_content).getVisibility());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ChatMessage) received.getItemAtPosition(received.getHeaderViewsCount() + 2)).getStatus() == 1;
			}
		});
		// Chats are closed before the list is reopened, so no polling screen keeps running.
		closeChats();

		// The list again: the last message is the picture; swiping the row open and deleting it
		// removes the conversation for this side only.
		sessions = reopen(sessions);
		final ListView again = (ListView) sessions.findViewById(R.id.listview);
		waitUntil(rowCount(again, 1));
		// A picture shows as this label in the session list, and the badge is gone because the
		// conversation has been read.
		assertEquals("图片", rowText(again, 0, R.id.source_limit));
		assertEquals(View.GONE, row(again, 0).findViewById(R.id.contact_card_badge).getVisibility());
		// Opened again, the conversation comes from the local store with what was sent marked sent.
		shadowOf(again).performItemClick(again.getHeaderViewsCount());
		ListView stored = (ListView) nextChat(sessions).findViewById(R.id.lv_chat_content);
		// (The three were sent within seconds; rows of one second may come in either order.)
		assertEquals(3, count(stored));
		// Exactly one of the three rows must be the incoming message; the two sent ones must show
		// no sending mark.
		int incoming = 0;
		for (int i = 0; i < 3; i++) {
			View shown = row(stored, i);
			if (shown.findViewById(R.id.other_container).getVisibility() == View.VISIBLE) {
				assertEquals("你好", rowText(stored, i, R.id.other_txt_content));
				incoming++;
			} else {
				assertEquals(View.GONE, shown.findViewById(R.id.sending_status).getVisibility());
			}
		}
		assertEquals(1, incoming);
		closeChats();
		// getChildAt counts from the first visible position, so the first post row is the header
		// count minus that position.
		View shown = again.getChildAt(again.getHeaderViewsCount() - again.getFirstVisiblePosition());
		((SwipeLayout) shown.findViewById(R.id.swipe)).open();
		shown.findViewById(R.id.bottom_wrapper_2).performClick();
		waitUntil(rowCount(again, 0));
		// The list started again is also empty, so the delete reached the server and not only this
		// list's adapter.
		waitUntil(rowCount((ListView) reopen(sessions).findViewById(R.id.listview), 0));
		// The first list, back in front, drops it too.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause((Activity) rows.getContext());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume((Activity) rows.getContext());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount();
			}
		});
	}

	@Test
	public void withoutTheServerTheListSaysSoAndMessagesStayPending() throws Exception {
		int jia = newUser("13700000012", "甲");
		newUser("13700000013", "乙");
		// The server is stopped before the list opens, so its first load fails.
		server.stop();
		SessionActivity sessions = open(SessionActivity.class, null);
		waitUntil(toastIs("网络请求失败"));
		assertEquals(0, count((ListView) sessions.findViewById(R.id.listview)));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("accountid", jia);
		intent.putExtra("nickname", "甲");
		ChatActivity chat = open(intent);
		ListView list = (ListView) chat.findViewById(R.id.lv_chat_content);
		// Sending with an empty input adds no row.
		click(chat, R.id.msg_send);
		assertEquals(0, count(list));
		type(chat, R.id.et_chat_msg, "在吗");
		click(chat, R.id.msg_send);
		// A second on the main looper lets the failed send settle before the row is checked.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals("在吗", rowText(list, 0, R.id.self_txt_content));
		// The row keeps the text, with status 10 and no sending mark shown.
		assertEquals(10, ((ChatMessage) list.getItemAtPosition(list.getHeaderViewsCount())).getStatus());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.sending_status).getVisibility());
	}

	@Test
	public void olderMessagesComeFromTheLocalStoreOnPullDown() throws Exception {
		int yi = newUser("13700000003", "乙");
		int jia = newUser("13700000004", "甲");
		// Twelve earlier messages in the local store, a minute apart, alternating sides.
		PostBarDatabase db = PostBarDatabase.getInstance(RuntimeEnvironment.getApplication(), jia);
		// Times are in seconds, starting an hour back, so message i is stamped start + 60·i;
		// even-numbered messages come from the current user and odd-numbered ones from the other
		// account.
		long start = System.currentTimeMillis() / 1000 - 3600;
		for (int i = 1; i <= 12; i++) {
			ChatMessage message = new ChatMessage();
			message.setChatMsgId(i);
			message.setFromUserId(i % 2 == 0 ? jia : yi);
			message.setToUserId(i % 2 == 0 ? yi : jia);
			message.setMsgType(1);
			message.setContent("消息" + i);
			message.setCreateTime(start + i * 60);
			db.saveRecord(message);
		}

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("accountid", yi);
		intent.putExtra("nickname", "乙");
		ChatActivity chat = open(intent);
		ListView list = (ListView) chat.findViewById(R.id.lv_chat_content);
		// The first load shows the latest ten of twelve, messages 3 to 12: message 3 is odd and
		// shows as received, message 12 is even and shows as sent.
		assertEquals(10, count(list));
		assertEquals("消息3", rowText(list, 0, R.id.other_txt_content));
		assertEquals("消息12", rowText(list, 9, R.id.self_txt_content));

		// The list must be at its top for the pull to count; the pull then adds the two older
		// messages in time order.
		list.setSelection(0);
		pullDown(list);
		assertEquals(12, count(list));
		assertEquals("消息1", rowText(list, 0, R.id.other_txt_content));
		assertEquals("消息2", rowText(list, 1, R.id.self_txt_content));
		assertEquals("消息3", rowText(list, 2, R.id.other_txt_content));
	}

	@Test
	public void profileShowsSummarySexAndPrivacy() throws Exception {
		MainActivity main = register("13700000005", "pw", "甲");
		int jia = HomesteadApplication.getUserInfo().getAccountId();
		// His own screens: a summary, and his posts hidden from others.
		UserActivity user = open(UserActivity.class, null);
		// The summary is edited on its own screen and its result is handed back; the user screen's
		// title button then saves it to the server.
		click(user, R.id.btn_summary_lay);
		UpdateUserActivity edit = next(user, UpdateUserActivity.class);
		type(edit, R.id.summary, "爱种菜，也爱看番");
		click(edit, R.id.titleText_right);
		shadowOf(user).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		click(user, R.id.titleText_right);
		waitUntil(toastIs("修改成功"));
		// The privacy switch hides this account's posts; the wait ends when the current user's
		// info reflects it.
		main.menuFragment.getView().findViewById(R.id.user_setting).performClick();
		SettingActivity settings = next(main, SettingActivity.class);
		click(settings, R.id.rl_privacy);
		click(next(settings, PrivacySettingsActivity.class), R.id.post_switch);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return HomesteadApplication.getUserInfo().getIsPostHide();
			}
		});

		// The viewer is now a second account with a fresh login.
		newUser("13700000006", "乙");
		FriendsInfoActivity profile = open(FriendsInfoActivity.class, profileIntent(jia, "甲"));
		assertEquals("好友信息", title(profile));
		waitUntil(textIs(profile, R.id.friend_name, "甲"));
		assertEquals("爱种菜，也爱看番", ((TextView) profile.findViewById(R.id.summary)).getText().toString());
		// The sex icon is checked by the resource id it was created from.
		assertEquals(R.drawable.boy, shadowOf(((ImageView) profile.findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
		// Hidden posts show the privacy mark in place of the arrow, while the likes row stays
		// open.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.post_yinsi).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.post_arrow).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.zan_yinsi).getVisibility());
		assertEquals(View.VISIBLE, profile.findViewById(R.id.zan_arrow).getVisibility());
		click(profile, R.id.other_post);
		// With posts hidden, tapping the posts row starts nothing.
		assertNull(shadowOf(profile).getNextStartedActivity());

		click(profile, R.id.ll_summary);
		DetailedInfoActivity detail = next(profile, DetailedInfoActivity.class);
		assertEquals("简介", title(detail));
		assertEquals("爱种菜，也爱看番", ((TextView) detail.findViewById(R.id.data)).getText().toString());
	}

	@Test
	public void profileWithoutAnAccountCloses() throws Exception {
		newUser("13700000007", "乙");
		// The intent carries no accountid extra.
		FriendsInfoActivity profile = open(FriendsInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FriendsInfoActivity.class));
		assertEquals("该用户不存在", toast());
		assertTrue(profile.isFinishing());
	}

	@Test
	public void hisPostsAndTheBarsHeFollows() throws Exception {
		newUser("13700000008", "甲");
		int jia = HomesteadApplication.getUserInfo().getAccountId();
		// Bar 1 is the bar the later assertions show as 动漫.
		post(1, "新番讨论", "这季看什么");
		// He follows 动漫 from the bar search.
		SearchActivity search = open(SearchActivity.class, null);
		type(search, R.id.auto_content, "动漫");
		click(search, R.id.img_search);
		ListView bars = shownList(search, R.id.listView);
		waitUntil(rowCount(bars, 1));
		View followRow = bars.getChildAt(bars.getHeaderViewsCount() - bars.getFirstVisiblePosition());
		final View follow = followRow.findViewById(R.id.include_h_iv_followbarstate);
		// Following from a search result hides that row's follow button once the server accepts.
		follow.performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return follow.getVisibility() == View.GONE;
			}
		});

		newUser("13700000009", "乙");
		FriendsInfoActivity profile = open(FriendsInfoActivity.class, profileIntent(jia, "甲"));
		waitUntil(textIs(profile, R.id.friend_name, "甲"));
		click(profile, R.id.other_post);
		OthersPostActivity posts = next(profile, OthersPostActivity.class);
		assertEquals("他的帖子", title(posts));
		ListView list = (ListView) posts.findViewById(R.id.post_bar_list);
		waitUntil(rowCount(list, 1));
		assertEquals("新番讨论", rowText(list, 0, R.id.post_title));
		assertEquals("这季看什么", rowText(list, 0, R.id.post_content));
		assertEquals("动漫", rowText(list, 0, R.id.postbar_name));
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		// The post screen gets the post as CARDPOST and its id as POSTID, and opening it also sets
		// the app-wide bar data to the post's bar.
		Intent details = started(PostBarDetailsActivity.class);
		CardPost opened = (CardPost) details.getSerializableExtra("CARDPOST");
		assertEquals("新番讨论", opened.getPostTitle());
		assertEquals(opened.getPostId(), details.getSerializableExtra("POSTID"));
		assertEquals(1, HomesteadApplication.getPostBarStickData().getPostBarID());

		click(profile, R.id.other_postbar);
		OthersFollowHouseActivity followed = next(profile, OthersFollowHouseActivity.class);
		assertEquals("他关注的宅", title(followed));
		ListView barList = (ListView) followed.findViewById(R.id.post_bar_list);
		waitUntil(rowCount(barList, 1));
		// The followed bar opens the bar page with its id and name.
		assertEquals("动漫", rowText(barList, 0, R.id.recommend_post_bar_item_name));
		shadowOf(barList).performItemClick(barList.getHeaderViewsCount());
		Intent bar = started(PostBarActivity.class);
		assertEquals(1, bar.getIntExtra("POSTBARID", -1));
		assertEquals("动漫", bar.getStringExtra("POSTBARNAME"));
	}

	@Test
	public void userSearchOpensTheProfile() throws Exception {
		int jia = newUser("13700000010", "小甲鱼");
		newUser("13700000011", "乙");
		SearchActivity search = open(SearchActivity.class, null);
		((RadioButton) search.findViewById(R.id.souren)).setChecked(true);
		// A part of the nickname is enough to find the account.
		type(search, R.id.auto_content, "甲");
		click(search, R.id.img_search);
		ListView users = shownList(search, R.id.ListView01);
		waitUntil(rowCount(users, 1));
		assertEquals("小甲鱼", rowText(users, 0, R.id.name));
		shadowOf(users).performItemClick(0);
		Intent profile = started(FriendsInfoActivity.class);
		// The result opens the profile with the account id and nickname extras.
		assertEquals(jia, profile.getIntExtra("accountid", -1));
		assertEquals("小甲鱼", profile.getStringExtra("nickname"));
	}

	/** Writes a post in the bar through the post composer (as the bar screen opens it). */
	private void post(int barId, String title, String content) throws Exception {
		// Opened directly with the bar id, as the bar page would start it; the helper waits until
		// the composer closes and shows its success toast.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendPostActivity.class);
		intent.putExtra("POSTBARID", barId);
		SendPostActivity send = open(SendPostActivity.class, intent);
		type(send, R.id.post_title, title);
		type(send, R.id.post_content, content);
		click(send, R.id.sendPost);
		waitUntil(finished(send));
		assertEquals("发帖成功", toast());
	}

	/** The list once the screen shows it (result lists come in fragments added on the next loop). */
	private static ListView shownList(final Activity activity, final int id) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(id) != null;
			}
		});
		return (ListView) activity.findViewById(id);
	}

	/** Drags the list's top down by half a screen and lets go. */
	private static void pullDown(ListView list) {
		// The main looper runs first so the list has finished laying out before the gesture.
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		long time = SystemClock.uptimeMillis();
		// Down at y=5, then 20 moves from y=25 to y=405 in steps of 20, each stamped y
		// milliseconds later, then up at 405 after 500 ms.
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 5, 0));
		for (int y = 25; y <= 405; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 50, 405, 0));
		// Half a second more lets the refresh that the release triggers finish.
		shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
	}

	private static int count(ListView list) {
		// Counts only the data rows; for example, 14 items with one header and one footer give 12.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private ChatActivity open(Intent intent) {
		// The controller is recorded before setup, so closeChats also reaches a screen that fails
		// during setup.
		ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent);
		chats.add(controller);
		return controller.setup().get();
	}

	/** The screen again as a new start of its own intent (its list loads in onResume). */
	private static <T extends Activity> T reopen(T activity) {
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) activity.getClass();
		// Uses the same class and intent with the inherited open, which leaves chat screens
		// untracked; this helper is applied here only to the session list.
		return open(type, activity.getIntent());
	}

	private ChatActivity nextChat(Activity from) throws Exception {
		// Opens the chat intent last started through the local open, so the chat screen is
		// tracked.
		return open(started(ChatActivity.class));
	}

	private static Intent profileIntent(int accountId, String nickname) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsInfoActivity.class);
		intent.putExtra("accountid", accountId);
		intent.putExtra("nickname", nickname);
		return intent;
	}

	/** Registers a new account from a fresh start (no saved login); returns its id. */
	private int newUser(String phone, String nick) throws Exception {
		// Clearing the saved preferences and user and closing the database makes registration run
		// as on a fresh install, with the new account's own store.
		RuntimeEnvironment.getApplication().getSharedPreferences("homestead", Context.MODE_PRIVATE).edit().clear().commit();
		HomesteadApplication.setUserInfo(null);
		closeDatabase();
		register(phone, "pw", nick);
		return HomesteadApplication.getUserInfo().getAccountId();
	}

	/** Logs in again through the login screen as another registered user. */
	private MainActivity login(String phone) throws Exception {
		// Open chats are closed first, because their polling belongs to the account that is about
		// to leave.
		closeChats();
		HomesteadApplication.setUserInfo(null);
		closeDatabase();
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.account, phone);
		type(login, R.id.password, "pw");
		click(login, R.id.login);
		return next(login, MainActivity.class);
	}

	private static void closeDatabase() {
		// The database is a static singleton, so it is closed only when one has been opened.
		if (PostBarDatabase.instance != null) {
			PostBarDatabase.instance.close();
		}
	}

}
