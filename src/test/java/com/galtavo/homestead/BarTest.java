/*
 * Takes one bar through its screens on the app running under Robolectric against the test server:
 * creating it under name and captcha checks, editing its icon and summary, the bar page header
 * with check-in, level and follow state, the post list with its tabs, pinned and essence posts,
 * the members tab and the radial menu. Each test registers a fresh account and creates its own bar
 * through createBar, then opens the bar page with openBarPage. That method keeps the page's
 * controller in barPage, so nextOver can pause the page while another screen sits over it and
 * backTo can resume it afterwards; the test expects the page to refresh on that resume. Results
 * from screens started for a result are handed back by hand with receiveResult. Offline runs clear
 * the active network so the page has to draw on what it saved on the last load.
 */
package com.galtavo.homestead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtavo.homestead.activity.ApplyHouseMainActivity;
import com.galtavo.homestead.activity.BarServiceCenterActivity;
import com.galtavo.homestead.activity.BrowseHistoryActivity;
import com.galtavo.homestead.activity.CreatePostbarActivity;
import com.galtavo.homestead.activity.EditStickDataActivity;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.activity.PostBarActivity;
import com.galtavo.homestead.activity.PostBarDetailsActivity;
import com.galtavo.homestead.activity.SeePostbarInfoActivity;
import com.galtavo.homestead.activity.SendPostActivity;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.util.CaptchaUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * One bar and its screens: header, check-in and experience, follow from the page and the info
 * screen's toggle, post tabs and opening posts, members, the radial menu, creating a bar and
 * editing it.
 */
public class BarTest extends AppTestCase {

	/** The bar page's controller, to pause it while another screen is on top and resume it after. */
	private ActivityController<PostBarActivity> barPage;

	@Test
	public void createBarChecksNameAndCaptcha() throws Exception {
		// The registered account is the current user and creates every bar below.
		MainActivity main = register("13800000101", "pw", "甲");
		// The name given to the create screen fills both its title and its name field.
		CreatePostbarActivity create = openCreate(main, "宅");
		assertEquals("宅", text(create, R.id.title));
		assertEquals("宅", text(create, R.id.postbar_name));
		assertTrue(((ImageView) create.findViewById(R.id.iv_showCode)).getDrawable() != null);

		// Even with the correct captcha, a one-character name is refused before any request goes
		// out, since the toast is read at once.
		type(create, R.id.et_codes, CaptchaUtil.getInstance().getCode());
		click(create, R.id.create);
		assertEquals("贴宅名称包含非法字符或长度错误", toast());

		type(create, R.id.postbar_name, "新番宅");
		// An extra character makes the code wrong while the name is now valid.
		type(create, R.id.et_codes, CaptchaUtil.getInstance().getCode() + "x");
		click(create, R.id.create);
		assertEquals("验证码错误", toast());

		type(create, R.id.postbar_name, "动漫");
		// Tapping the captcha draws a new code, so the code is read only after the click; typing
		// it in lower case is still accepted.
		click(create, R.id.iv_showCode);
		type(create, R.id.et_codes, CaptchaUtil.getInstance().getCode().toLowerCase());
		click(create, R.id.create);
		// This name belongs to a bar that already exists on the test server, so the refusal comes
		// back from the server.
		waitUntil(toastIs("该贴宅已存在"));

		type(create, R.id.postbar_name, "新番宅");
		type(create, R.id.et_codes, CaptchaUtil.getInstance().getCode());
		click(create, R.id.create);
		waitUntil(toastIs("创建贴宅成功"));
		// On success the create screen closes and the edit screen opens with the new bar's name.
		assertTrue(create.isFinishing());
		EditStickDataActivity edit = next(create, EditStickDataActivity.class);
		assertEquals("新番宅", text(edit, R.id.post_name));
	}

	@Test
	public void editIconAndSummaryGoesToReview() throws Exception {
		MainActivity main = register("13800000102", "pw", "乙");
		final EditStickDataActivity edit = createBar(main, "编辑宅");
		// Submitting with nothing changed is refused locally.
		click(edit, R.id.submit);
		assertEquals("未修改资料", toast());

		click(edit, R.id.post_head);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Choosing the camera entry closes the dialog and starts an image capture.
		dialog.findViewById(R.id.photo).performClick();
		assertFalse(dialog.isShowing());
		Intent camera = shadowOf(edit).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The photo is written to the file the capture intent asked for; the camera result carries
		// no data, so the screen must take the file it named.
		writeImage(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 60, 40);
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);

		Intent crop = shadowOf(edit).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop asks for a 250-pixel output; the 25×25 result written to its output path is
		// what the upload sends.
		assertEquals(250, crop.getIntExtra("outputX", 0));
		writeImage(new File(((Uri) crop.getParcelableExtra("output")).getPath()), 25, 25);
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// The uploaded icon comes back from the server into the icon view.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Drawable shown = ((ImageView) edit.findViewById(R.id.post_head)).getDrawable();
				return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 25;
			}
		});
		// A changed icon alone is not enough: an empty summary is refused.
		click(edit, R.id.submit);
		assertEquals("简介不能为空", toast());

		type(edit, R.id.postbar_content, "一起聊新番");
		click(edit, R.id.submit);
		// A valid submission goes to review and closes the edit screen.
		waitUntil(toastIs("修改贴宅资料申请成功待审核"));
		assertTrue(edit.isFinishing());
	}

	@Test
	public void headerCheckInAndExperience() throws Exception {
		MainActivity main = register("13800000103", "pw", "丙");
		// The bar comes from the RECOMMENDPOSTBAR extra that the edit screen was started with.
		RecommendPostBar bar = barOf(createBar(main, "签到宅"));
		final PostBarActivity page = openBarPage(bar.getPostBarId(), bar.getPostBarName());
		// Both title views show the bar's name with one more character appended.
		assertEquals("签到宅宅", text(page, R.id.tv_title));
		assertEquals("签到宅宅", text(page, R.id.post_title));
		// A new bar has no posts and one follower, its creator, so the follow button is hidden,
		// the level row is shown at level 1, and the check-in button shows only its icon.
		assertEquals("0", text(page, R.id.post_count));
		assertEquals("1", text(page, R.id.follow_count));
		assertEquals("LV1", text(page, R.id.tv_level));
		assertEquals("初来乍到", text(page, R.id.tv_level_name));
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_levelLayout).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.imageView1).getVisibility());
		assertEquals("", text(page, R.id.button1));
		assertEquals(R.drawable.check_icon, background(page, R.id.button1));

		click(page, R.id.button1);
		waitUntil(toastIs("今日签到获得经验+5"));
		// After checking in, the button shows the one-day streak on a different background.
		assertEquals("已连续签到1天", text(page, R.id.button1));
		assertEquals(R.drawable.sb_icon_del, background(page, R.id.button1));
		ProgressBar exp = (ProgressBar) page.findViewById(R.id.pb_experience);
		// Five experience points out of the 15 the first level needs.
		assertEquals(5, exp.getProgress());
		assertEquals(15, exp.getMax());
		click(page, R.id.button1);
		// A second check-in on the same day is refused.
		waitUntil(toastIs("今日已签到"));

		// The level row opens a popup that repeats the experience points and streak; tapping its
		// body closes it.
		click(page, R.id.ll_levelLayout);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("经验值:5/15", ((TextView) popup.getContentView().findViewById(R.id.exp)).getText().toString());
		assertEquals("已连续签到1天", ((TextView) popup.getContentView().findViewById(R.id.continu)).getText().toString());
		popup.getContentView().findViewById(R.id.ll_popup).performClick();
		assertFalse(popup.isShowing());

		// Offline, the page shows at once the header it saved when it last loaded.
		page.finish();
		offline();
		PostBarActivity offline = open(PostBarActivity.class, barIntent(bar.getPostBarId(), "签到宅"));
		assertEquals("签到宅宅", text(offline, R.id.post_title));
		// No loading dialog is left showing, because the header is drawn from what was saved.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("1", text(offline, R.id.follow_count));
		assertEquals("LV1", text(offline, R.id.tv_level));
	}

	@Test
	public void unfollowInBarInfoThenFollowOnThePage() throws Exception {
		MainActivity main = register("13800000104", "pw", "丁");
		RecommendPostBar bar = barOf(createBar(main, "关注宅"));
		final PostBarActivity page = openBarPage(bar.getPostBarId(), bar.getPostBarName());
		// The bar's head opens the info screen over the page, which is paused by nextOver.
		click(page, R.id.post_head);
		SeePostbarInfoActivity info = nextOver(page, SeePostbarInfoActivity.class);
		assertEquals("关注宅", text(info, R.id.post_name));
		assertEquals("0", text(info, R.id.post_count));
		assertEquals("1", text(info, R.id.follow_count));
		// The creator follows the bar, and this background goes with that state; after the toggle
		// the count drops to 0 and the button switches background.
		assertEquals(R.drawable.style_status_button_normal, background(info, R.id.guanzhu));
		click(info, R.id.guanzhu);
		waitUntil(textIs(info, R.id.follow_count, "0"));
		assertEquals(R.drawable.style_status_button_selected, background(info, R.id.guanzhu));
		// This button closes the info screen and goes back to the page.
		click(info, R.id.jinba);
		assertTrue(info.isFinishing());

		// Resuming the page makes it reload the header, so the follow button reappears and the
		// level row hides.
		backTo();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return page.findViewById(R.id.imageView1).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("0", text(page, R.id.follow_count));
		assertEquals(View.GONE, page.findViewById(R.id.ll_levelLayout).getVisibility());
		// Check-in is refused while not following, and the toast shows at once, without any wait
		// on the server.
		click(page, R.id.button1);
		assertEquals("还未关注本宅不能签到", toast());

		// Following from the page raises the count to 1, hides the follow button and shows the
		// level row again.
		click(page, R.id.imageView1);
		waitUntil(textIs(page, R.id.follow_count, "1"));
		assertEquals(View.GONE, page.findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_levelLayout).getVisibility());

		// With the server out of reach, the info screen keeps the count.
		click(page, R.id.post_head);
		info = nextOver(page, SeePostbarInfoActivity.class);
		assertEquals("1", text(info, R.id.follow_count));
		// With the server stopped, the unfollow fails, and neither the count nor the button state
		// may change.
		server.stop();
		click(info, R.id.guanzhu);
		waitUntil(toastIs("取消关注失败"));
		assertEquals("1", text(info, R.id.follow_count));
		assertEquals(R.drawable.style_status_button_normal, background(info, R.id.guanzhu));
	}

	@Test
	public void postTabsPinnedEssenceAndOpeningPosts() throws Exception {
		MainActivity main = register("13800000105", "pw", "戊");
		RecommendPostBar bar = barOf(createBar(main, "帖子宅"));
		PostBarActivity page = openBarPage(bar.getPostBarId(), bar.getPostBarName());
		// A new bar's list is empty and its footer says so.
		waitUntil(footerIs(page, "暂无数据"));
		for (String title : new String[] { "置顶的帖", "精品的帖", "普通的帖", "删除的帖" }) {
			writePost(page, title, title + "的内容");
		}
		// Posts list newest first, so the four appear in the reverse of the order they were
		// written.
		assertEquals(titles("删除的帖", "普通的帖", "精品的帖", "置顶的帖"), rowTitles(page));

		// A row opens the post (for a result) and turns grey; a manager pins one, features one
		// and deletes one, whose row goes when the post screen closes.
		PostBarDetailsActivity details = openPost(page, "置顶的帖");
		// The post screen is opened with floor 0.
		assertEquals(0, details.getIntent().getIntExtra("POSTFLOOR", -1));
		// Only the opened row turns grey; the others stay black.
		assertEquals(Color.GRAY, titleColor(page, "置顶的帖"));
		assertEquals(Color.BLACK, titleColor(page, "普通的帖"));
		// A manager's pin turns its button into the unpin action; closePost then hands the result
		// back and resumes the page.
		click(details, R.id.tv_zhiding);
		waitUntil(textIs(details, R.id.tv_zhiding, "取消置顶"));
		closePost(page, details);
		details = openPost(page, "精品的帖");
		click(details, R.id.tv_jiajing);
		waitUntil(textIs(details, R.id.tv_jiajing, "取消加精"));
		closePost(page, details);
		details = openPost(page, "删除的帖");
		click(details, R.id.tv_del);
		// The delete is confirmed in an alert, after which the post screen closes itself, so
		// closePost skips the back button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(finished(details));
		closePost(page, details);
		// The deleted post's row is gone as soon as its result reaches the page.
		assertEquals(titles("普通的帖", "精品的帖", "置顶的帖"), rowTitles(page));

		// The opened posts are in the browse history, the deleted one no more.
		click(page, R.id.imageView_a);
		click(page, R.id.imageView_c);
		BrowseHistoryActivity history = next(page, BrowseHistoryActivity.class);
		ListView historyList = (ListView) history.findViewById(R.id.common_listview);
		// Three posts were opened and one was deleted, so two remain in the history; the adapter
		// count also includes the history list's headers and footers.
		assertEquals(2 + historyList.getHeaderViewsCount() + historyList.getFooterViewsCount(),
				historyList.getAdapter().getCount());
		history.finish();

		// Opened again, the page shows the pinned post above the others.
		page.finish();
		// On a new load the pinned post leaves the main list for the pinned section above it, and
		// the post count counts all three remaining posts.
		final PostBarActivity again = openBarPage(bar.getPostBarId(), bar.getPostBarName());
		waitUntil(pinnedShown(again));
		waitUntil(rowsAre(again, titles("普通的帖", "精品的帖")));
		assertEquals(titles("置顶的帖"), pinnedTitles(again));
		assertEquals("3", text(again, R.id.post_count));
		// The second page is empty.
		footerView(again).performClick();
		waitUntil(footerIs(again, "没有更多了"));

		// The essence tab lists only the featured post, checks its radio button and hides the
		// pinned section.
		click(again, R.id.button2);
		waitUntil(rowsAre(again, titles("精品的帖")));
		assertTrue(((RadioButton) again.findViewById(R.id.radio1)).isChecked());
		assertEquals(View.GONE, again.findViewById(R.id.ll_zhiding_layout).getVisibility());
		// The all-posts tab brings back both rows and the pinned section.
		click(again, R.id.button3);
		waitUntil(rowsAre(again, titles("普通的帖", "精品的帖")));
		waitUntil(pinnedShown(again));

		// A pinned row opens its post.
		((LinearLayout) again.findViewById(R.id.ll_zhiding_layout)).getChildAt(0).performClick();
		details = next(again, PostBarDetailsActivity.class);
		waitUntil(textIs(details, R.id.tv_post_title, "置顶的帖"));
		details.finish();

		// Offline, the page shows the posts it saved (essence posts are saved apart, for their tab).
		again.finish();
		offline();
		PostBarActivity offline = open(PostBarActivity.class, barIntent(bar.getPostBarId(), "帖子宅"));
		// Offline, the pinned section and only the ordinary post appear, since the featured post
		// was saved apart for its tab.
		assertEquals(titles("置顶的帖"), pinnedTitles(offline));
		assertEquals(titles("普通的帖"), rowTitles(offline));
	}

	@Test
	public void membersTabShowsTeamAndRanking() throws Exception {
		MainActivity main = register("13800000106", "pw", "己");
		RecommendPostBar bar = barOf(createBar(main, "成员宅"));
		final PostBarActivity page = openBarPage(bar.getPostBarId(), bar.getPostBarName());
		// The check-in gives the member the 5 experience points that the ranking shows later.
		click(page, R.id.button1);
		waitUntil(toastIs("今日签到获得经验+5"));
		click(page, R.id.button5);
		// The members tab loads several parts separately, so the test waits for the ranking text,
		// the single row and the visible scroll view together.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(page, R.id.tv_myranking).length() > 0 && rows(page).size() == 1
						&& page.findViewById(R.id.ll_scrollview).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("我的排名:1", text(page, R.id.tv_myranking));
		View member = row(page, 0);
		// The creator is first in the ranking with its rank icon, level 1 and 5 points, and is
		// also the only member of the management team.
		assertEquals("1", ((TextView) member.findViewById(R.id.member_ranking_item_rank_text)).getText().toString());
		assertEquals(View.VISIBLE, member.findViewById(R.id.member_ranking_item_rank_icon).getVisibility());
		assertEquals("己", ((TextView) member.findViewById(R.id.nick_name)).getText().toString());
		assertEquals("LV.1", ((TextView) member.findViewById(R.id.member_ranking_item_level_text)).getText().toString());
		assertEquals("5", ((TextView) member.findViewById(R.id.member_ranking_item_experience)).getText().toString());
		assertEquals("宅务管理团队(1)", text(page, R.id.tv_count));
		GridView team = (GridView) page.findViewById(R.id.gv_pulldown_member);
		View manager = team.getAdapter().getView(0, null, team);
		assertEquals("己", ((TextView) manager.findViewById(R.id.nickname)).getText().toString());
	}

	@Test
	public void radialMenuOpensTheBarScreens() throws Exception {
		MainActivity main = register("13800000107", "pw", "庚");
		RecommendPostBar bar = barOf(createBar(main, "菜单宅"));
		final PostBarActivity page = openBarPage(bar.getPostBarId(), bar.getPostBarName());
		// The radial menu's dim layer is hidden until the centre button opens it.
		View dim = page.findViewById(R.id.menu);
		assertEquals(View.GONE, dim.getVisibility());
		click(page, R.id.imageView_a);
		assertEquals(View.VISIBLE, dim.getVisibility());

		// Each menu button starts its own screen; the info screen receives the bar's data as the
		// PSTICKDATA extra.
		click(page, R.id.imageView_b);
		Intent info = started(SeePostbarInfoActivity.class);
		assertEquals("菜单宅", ((PostBarStickData) info.getSerializableExtra("PSTICKDATA")).getPostBarName());
		click(page, R.id.imageView_c);
		started(BrowseHistoryActivity.class);
		click(page, R.id.imageView_d);
		// The post composer gets the bar id and is started for result with request code 1, which
		// the page uses when the new post comes back.
		assertEquals(bar.getPostBarId(), started(SendPostActivity.class).getIntExtra("POSTBARID", -1));
		assertEquals(1, shadowOf(page).getNextStartedActivityForResult().requestCode);
		click(page, R.id.imageView_e);
		started(ApplyHouseMainActivity.class);
		click(page, R.id.imageView_f);
		started(BarServiceCenterActivity.class);

		// Back closes the menu first, then leaves.
		page.onBackPressed();
		assertEquals(View.GONE, dim.getVisibility());
		assertFalse(page.isFinishing());
		click(page, R.id.imageView_a);
		dim.performClick();
		assertEquals(View.GONE, dim.getVisibility());
		page.onBackPressed();
		assertTrue(page.isFinishing());

		// In a bar one does not manage, the service centre is refused.
		final ListView recommended = (ListView) main.findViewById(R.id.recommend_listview);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return recommended.getAdapter() != null && recommended.getAdapter().getCount() > 0;
			}
		});
		shadowOf(recommended).performItemClick(0);
		final PostBarActivity other = next(main, PostBarActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(other, R.id.post_title).length() > 0;
			}
		});
		assertEquals("动漫宅", text(other, R.id.post_title));
		click(other, R.id.imageView_a);
		click(other, R.id.imageView_f);
		// In that bar the service centre is refused with a toast and nothing is started.
		assertEquals("暂无管理权限", toast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	// ---- helpers ----

	private CreatePostbarActivity openCreate(MainActivity main, String name) {
		// The name travels as POSTBARNAME, the same extra the create screen reads for its fields.
		Intent intent = new Intent(main, CreatePostbarActivity.class);
		intent.putExtra("POSTBARNAME", name);
		return open(CreatePostbarActivity.class, intent);
	}

	/** Creates a bar through the create screen, as the bar search's "create" row opens it. */
	private EditStickDataActivity createBar(MainActivity main, String name) throws Exception {
		// Uses the current captcha with the given name, which must be new and valid, and returns
		// the edit screen that a successful create opens.
		CreatePostbarActivity create = openCreate(main, name);
		type(create, R.id.et_codes, CaptchaUtil.getInstance().getCode());
		click(create, R.id.create);
		waitUntil(toastIs("创建贴宅成功"));
		return next(create, EditStickDataActivity.class);
	}

	/**
	 * The new bar is passed to the edit screen as the RECOMMENDPOSTBAR extra.
	 */
	private static RecommendPostBar barOf(EditStickDataActivity edit) {
		return (RecommendPostBar) edit.getIntent().getSerializableExtra("RECOMMENDPOSTBAR");
	}

	/** The extras the home screen's bar rows put. */
	private static Intent barIntent(int id, String name) {
		// Built on the application context, so it can be used after the page that opened it has
		// finished.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostBarActivity.class);
		intent.putExtra("POSTBARID", id);
		intent.putExtra("POSTBARNAME", name);
		return intent;
	}

	/** Opens the bar page and waits for its header. */
	private PostBarActivity openBarPage(int id, String name) throws Exception {
		// setup runs create, start and resume; the controller replaces any earlier one in barPage,
		// so nextOver and backTo always act on the latest page.
		barPage = Robolectric.buildActivity(PostBarActivity.class, barIntent(id, name)).setup();
		final PostBarActivity page = barPage.get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(page, R.id.post_title).length() > 0;
			}
		});
		return page;
	}

	/** The next screen, opened over the bar page (which pauses). */
	private <T extends Activity> T nextOver(PostBarActivity page, Class<T> type) throws Exception {
		// The next screen is taken first and the page is paused after it, the order in which a
		// real screen on top would pause the page.
		T shown = next(page, type);
		barPage.pause();
		return shown;
	}

	/** Back on the bar page: it resumes. */
	private void backTo() {
		barPage.resume();
	}

	/** Writes a post through the radial menu's "write" button; the page reloads on the result. */
	private void writePost(final PostBarActivity page, String title, String content) throws Exception {
		// The row count before the post lets the wait below know when the reload has added exactly
		// one row.
		final int before = rows(page).size();
		click(page, R.id.imageView_a);
		click(page, R.id.imageView_d);
		final SendPostActivity send = next(page, SendPostActivity.class);
		type(send, R.id.post_title, title);
		type(send, R.id.post_content, content);
		click(send, R.id.sendPost);
		waitUntil(finished(send));
		assertEquals("发帖成功", toast());
		// The composer's own result code and intent are handed to the page, as the system would on
		// return.
		shadowOf(page).receiveResult(send.getIntent(), shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
		// Back here closes the radial menu that is still open after the write button.
		page.onBackPressed();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows(page).size() == before + 1;
			}
		});
	}

	/** Opens the post titled title from the page's list, and waits for it to load. */
	private PostBarDetailsActivity openPost(PostBarActivity page, String title) throws Exception {
		// The click position is the header count plus the title's index among the post rows; for
		// example, with one header, the third row is position 3.
		ListView list = (ListView) page.findViewById(R.id.listview);
		shadowOf(list).performItemClick(list.getHeaderViewsCount() + rowTitles(page).indexOf(title));
		// Posts are opened for a result with request code 2, and that result later lets the page
		// drop a deleted post.
		assertEquals(2, shadowOf(page).getNextStartedActivityForResult().requestCode);
		final PostBarDetailsActivity details = nextOver(page, PostBarDetailsActivity.class);
		waitUntil(textIs(details, R.id.tv_post_title, title));
		return details;
	}

	/** Back from the post screen (by its back button unless it closed itself), with its result. */
	private void closePost(PostBarActivity page, PostBarDetailsActivity details) {
		// A post screen that closed itself after a delete is not clicked again.
		if (!details.isFinishing()) {
			click(details, R.id.ivActionBarBack);
		}
		shadowOf(page).receiveResult(details.getIntent(), shadowOf(details).getResultCode(),
				shadowOf(details).getResultIntent());
		backTo();
	}

	/**
	 * Finds the row by its title and returns its current text colour.
	 */
	private static int titleColor(PostBarActivity page, String title) {
		List<String> titles = rowTitles(page);
		return ((TextView) row(page, titles.indexOf(title)).findViewById(R.id.post_title)).getCurrentTextColor();
	}

	/** The list's rows below the page's headers, as the list adapter makes them. */
	private static List<View> rows(PostBarActivity page) {
		// Each row is built fresh from the adapter with no recycled view, so it reflects the
		// adapter's data and not what is on screen. Headers and footers are skipped: with one
		// header, four posts and one footer the count is 6 and positions 1 to 4 are taken.
		ListView list = (ListView) page.findViewById(R.id.listview);
		ListAdapter adapter = list.getAdapter();
		List<View> rows = new ArrayList<View>();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	private static View row(PostBarActivity page, int index) {
		return rows(page).get(index);
	}

	private static List<String> rowTitles(PostBarActivity page) {
		List<String> titles = new ArrayList<String>();
		for (View row : rows(page)) {
			titles.add(((TextView) row.findViewById(R.id.post_title)).getText().toString());
		}
		return titles;
	}

	private static List<String> pinnedTitles(PostBarActivity page) {
		LinearLayout pinned = (LinearLayout) page.findViewById(R.id.ll_zhiding_layout);
		List<String> titles = new ArrayList<String>();
		// A hidden pinned section counts as empty, whatever children it still holds.
		if (pinned.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < pinned.getChildCount(); i++) {
				titles.add(((TextView) pinned.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
			}
		}
		return titles;
	}

	private static Callable<Boolean> rowsAre(final PostBarActivity page, final List<String> titles) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return rowTitles(page).equals(titles);
			}
		};
	}

	private static Callable<Boolean> pinnedShown(final PostBarActivity page) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return pinnedTitles(page).size() > 0;
			}
		};
	}

	private static Callable<Boolean> footerIs(final PostBarActivity page, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(footer(page));
			}
		};
	}

	private static List<String> titles(String... titles) {
		List<String> list = new ArrayList<String>();
		for (String title : titles) {
			list.add(title);
		}
		return list;
	}

	/** The list's load-more footer. */
	private static View footerView(PostBarActivity page) {
		ListView list = (ListView) page.findViewById(R.id.listview);
		// The footer is the adapter's last position.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	private static String footer(PostBarActivity page) {
		return ((TextView) footerView(page).findViewById(R.id.more_footer_hint_textview)).getText().toString();
	}

	/** Takes the device off the network. */
	private static void offline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the app finds itself offline.
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	/** The drawable resource a view's background was made from. */
	private static int background(Activity activity, int id) {
		// Robolectric records which resource id the background drawable was created from, which
		// lets state drawables be compared by id.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

}
