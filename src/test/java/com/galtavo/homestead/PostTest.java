/*
 * End-to-end tests for posts, reply floors, comments and their moderation. Each test drives real
 * activities through Robolectric against the local `server` that the base class provides, and
 * signs up a fresh account per test. The tests move between screens with `next` and hand results
 * back with `returnResult`. A post is usually written through `SendPostActivity` and reopened from
 * the bar list by `writeAndOpenPost` and `openFromBar`. Reply and comment lists are read by
 * adapter position: a header and the post (or floor) come first, and the load-more footer comes
 * last. Tests also share the static `MediaStoreImages.paths` and the `HomesteadApplication` user
 * and id lists.
 */
package com.galtavo.homestead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.galtavo.homestead.activity.CreatePostbarActivity;
import com.galtavo.homestead.activity.EditStickDataActivity;
import com.galtavo.homestead.activity.ImageFileActivity;
import com.galtavo.homestead.activity.ImageGridActivity;
import com.galtavo.homestead.activity.ImagePagerActivity;
import com.galtavo.homestead.activity.LoginActivity;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.activity.PostBarActivity;
import com.galtavo.homestead.activity.PostBarDetailsActivity;
import com.galtavo.homestead.activity.PostBarDisableActivity;
import com.galtavo.homestead.activity.PostDetailsActivity;
import com.galtavo.homestead.activity.PostFloorActivity;
import com.galtavo.homestead.activity.RegisterActivity;
import com.galtavo.homestead.activity.ReplyFloorActivity;
import com.galtavo.homestead.activity.SendPostActivity;
import com.galtavo.homestead.activity.SendPostBarActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.beans.ReplyFloor;
import com.galtavo.homestead.util.CaptchaUtil;
import com.galtavo.homestead.view.XListView;
import com.photoselector.ui.PhotoSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/** Posts, reply floors and their moderation. */
public class PostTest extends AppTestCase {

	@Test
	public void writePostWithPhotos() throws Exception {
		// Each test uses its own phone number, so every run starts with a new account that then
		// creates its own bar.
		register("13800000101", "pw", "甲");
		int barId = createBar("菜园").getPostBarId();
		// The pictures are written and the fake media store is registered before any picker opens,
		// so the picker's query returns exactly these two paths.
		String[] photos = devicePhotos(2);
		// The creator of a bar is expected to open it at manager level 1.
		PostBarActivity bar = openBar(barId, "菜园", 1);
		// Tapping `imageView_a` and then `imageView_d` is the path to the composer;
		// `writeAndOpenPost` repeats the same two taps.
		bar.findViewById(R.id.imageView_a).performClick();
		bar.findViewById(R.id.imageView_d).performClick();
		SendPostActivity send = next(bar, SendPostActivity.class);

		// The checks run in order: with both fields empty, only the title message appears; once a
		// title is set, the content-or-image message follows.
		click(send, R.id.sendPost);
		assertEquals("标题不可为空", toast());
		type(send, R.id.post_title, "种番茄");
		click(send, R.id.sendPost);
		assertEquals("内容或图片不能为空", toast());

		// The first grid cell opens a popup, and its Photo item launches the photo picker.
		GridView grid = (GridView) send.findViewById(R.id.noScrollgridview);
		shadowOf(grid).performItemClick(0);
		popup().findViewById(R.id.item_popupwindows_Photo).performClick();
		PhotoSelectorActivity picker = next(send, PhotoSelectorActivity.class);
		// The composer lets the picker choose up to 9 photos.
		assertEquals(9, picker.getIntent().getIntExtra("key_max", 0));
		tick(picker, photos[0]);
		tick(picker, photos[1]);
		clickText(picker, "完成");
		returnResult(picker, send);
		// Three cells means the 2 picked photos plus one further cell.
		assertEquals(3, grid.getAdapter().getCount());

		click(send, R.id.sendPost);
		waitUntil(toastIs("发帖成功"));
		assertTrue(send.isFinishing());
		// The composer's result is passed back to the bar, which is what makes the bar list show
		// the new post.
		returnResult(send, bar);
		final PostBarActivity shown = bar;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// `barRow` starts scanning at position 3, so a result of 3 means the new post is
				// the first row it checks.
				return barRow(shown, "种番茄") == 3;
			}
		});
	}

	@Test
	public void postDetailsRepliesAndOrder() throws Exception {
		register("13800000102", "pw", "乙");
		int barId = createBar("果园").getPostBarId();
		// The content holds a bracketed token. Only the leading character is compared below, so
		// the check holds however the token is rendered. `imageCount` 1 gives the single image
		// counted in `ll_post_image`.
		final PostBarDetailsActivity details = writeAndOpenPost(barId, "果园", "摘苹果", "红[f001]了", 1);
		assertEquals("摘苹果", text(details, R.id.tv_post_title));
		assertTrue(text(details, R.id.tv_post_content).startsWith("红"));
		assertEquals("乙", text(details, R.id.tv_post_user));
		assertEquals(1, ((ViewGroup) details.findViewById(R.id.ll_post_image)).getChildCount());
		assertEquals(View.GONE, details.findViewById(R.id.llExMenu).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.active_bt).getVisibility());
		// With nothing to share, the screen only writes a log line, and `logged` finds it in
		// ShadowLog.
		click(details, R.id.search_share_bt);
		assertTrue(logged("nothing shared"));

		click(details, R.id.btnSend);
		assertEquals("内容或图片不能为空", toast());
		type(details, R.id.etReplyMessage, "第一");
		((EditText) details.findViewById(R.id.etReplyMessage)).setSelection(2);
		click(details, R.id.ivEmotionMenu);
		assertEquals(View.VISIBLE, details.findViewById(R.id.llExMenu).getVisibility());
		ViewPager faces = (ViewPager) details.findViewById(R.id.vpExMenu);
		// The face pager has 5 pages; `shownPage` returns the one currently laid out at the scroll
		// position.
		assertEquals(5, faces.getAdapter().getCount());
		GridView page = (GridView) shownPage(faces).findViewById(R.id.gridview);
		// Items 2 and 3 insert `codes[2]` and `codes[3]` from `R.array.emojis` at the cursor.
		shadowOf(page).performItemClick(2);
		shadowOf(page).performItemClick(3);
		String[] codes = details.getResources().getStringArray(R.array.emojis);
		assertEquals("第一" + codes[2] + codes[3], text(details, R.id.etReplyMessage));
		// Item 20 deletes backwards one whole code, not one character: `"第一"+c2+c3` becomes
		// `"第一"+c2`.
		shadowOf(page).performItemClick(20);
		assertEquals("第一" + codes[2], text(details, R.id.etReplyMessage));
		((EditText) details.findViewById(R.id.etReplyMessage)).setSelection(0);
		shadowOf(page).performItemClick(20);
		assertEquals("第一" + codes[2], text(details, R.id.etReplyMessage));
		click(details, R.id.btnSend);
		waitUntil(toastIs("回复成功"));
		waitUntil(floorCount(details, 1));

		String[] photos = devicePhotos(1);
		// Item 0 of the add-menu grid opens the picker. From a reply it allows 8 photos, one fewer
		// than the composer's 9.
		click(details, R.id.ivAddMenu);
		GridView actions = (GridView) shownPage((ViewPager) details.findViewById(R.id.vpExMenu)).findViewById(R.id.g_u1);
		shadowOf(actions).performItemClick(0);
		PhotoSelectorActivity picker = next(details, PhotoSelectorActivity.class);
		assertEquals(8, picker.getIntent().getIntExtra("key_max", 0));
		tick(picker, photos[0]);
		clickText(picker, "完成");
		returnResult(picker, details);
		click(details, R.id.btnSend);
		waitUntil(floorCount(details, 2));
		// The first reply is numbered floor 2.
		assertEquals("第2楼", floorRowText(details, 0, R.id.floor_text));
		assertEquals(1, ((ViewGroup) floorRow(details, 1).findViewById(R.id.image_container)).getChildCount());

		// Two floors fit on one load, so the footer already shows its no-more text.
		assertEquals("没有更多了", footerText(details));

		final PostBarDetailsActivity again = reopen(details);
		waitUntil(floorCount(again, 2));
		// Tapping the footer on a fully loaded list only shows the toast; the count stays 2. Count
		// minus 3 removes the header, the post and the footer.
		footer(again).performClick();
		waitUntil(toastIs("没有更多了"));
		assertEquals(2, replyList(again).getAdapter().getCount() - 3);

		assertEquals("第2楼", floorRowText(again, 0, R.id.floor_text));
		click(again, R.id.tvActionBarRight);
		// The order item's label flips as soon as it is tapped. The list reloads afterwards, so
		// the new first row is waited for.
		TextView order = (TextView) popup().findViewById(R.id.tv_daoxu);
		assertEquals("倒序查看", order.getText().toString());
		order.performClick();
		assertEquals("正序查看", order.getText().toString());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "第3楼".equals(floorRowText(again, 0, R.id.floor_text));
			}
		});
	}

	@Test
	public void praiseCollectAndReport() throws Exception {
		register("13800000103", "pw", "丙");
		int barId = createBar("花园").getPostBarId();
		PostBarDetailsActivity details = writeAndOpenPost(barId, "花园", "种玫瑰", "刺多", 0);
		// `POSTID` is the extra the details screen was opened with; the praise and collect lists
		// hold these ids.
		int postId = details.getIntent().getIntExtra("POSTID", 0);
		View praise = details.findViewById(R.id.btnPraise);
		// The backgrounds are compared by the drawable resource id the shadow records.
		assertEquals(R.drawable.praise_bt, shadowOf(praise.getBackground()).getCreatedFromResId());
		praise.performClick();
		waitUntil(backgroundIs(praise, R.drawable.praise_bt_second));
		// Praising adds the post id to `getFirstIdList`, and praising again removes it.
		assertTrue(HomesteadApplication.getFirstIdList().contains(postId));
		praise.performClick();
		waitUntil(backgroundIs(praise, R.drawable.praise_bt));
		assertFalse(HomesteadApplication.getFirstIdList().contains(postId));

		click(details, R.id.tvActionBarRight);
		final TextView collect = (TextView) popup().findViewById(R.id.tv_shoucang);
		assertEquals("收藏", collect.getText().toString());
		collect.performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "取消收藏".equals(collect.getText().toString());
			}
		});
		// Collecting adds the id to `getSecondIdList`.
		assertTrue(HomesteadApplication.getSecondIdList().contains(postId));

		click(details, R.id.tvActionBarRight);
		TextView report = (TextView) popup().findViewById(R.id.tv_xiajia);
		assertEquals("举报", report.getText().toString());
		report.performClick();
		// Tapping report opens a second popup with the reasons; one reason is chosen before
		// submitting.
		View reasons = popup();
		reasons.findViewById(R.id.rb_huangse).performClick();
		reasons.findViewById(R.id.submit_report).performClick();
		waitUntil(toastIs("举报成功，我们会尽快处理"));
		// A successful report dismisses the reasons popup.
		assertFalse(popupShowing());
		click(details, R.id.tvActionBarRight);
		report = (TextView) popup().findViewById(R.id.tv_xiajia);
		// Once reported, the item's label changes, and tapping it again only shows a toast.
		assertEquals("已举报", report.getText().toString());
		report.performClick();
		assertEquals("您已举报过该帖子", toast());

		type(details, R.id.etReplyMessage, "沙发");
		click(details, R.id.btnSend);
		waitUntil(floorCount(details, 1));
		// On a floor row, the view with id `cancel` carries the report label; it turns to the
		// already-reported label after reporting.
		floorRow(details, 0).findViewById(R.id.settings).performClick();
		View options = popup();
		assertEquals("举报", ((TextView) options.findViewById(R.id.cancel)).getText().toString());
		options.findViewById(R.id.tv_report).performClick();
		popup().findViewById(R.id.submit_report).performClick();
		waitUntil(toastIs("举报成功，我们会尽快处理"));
		floorRow(details, 0).findViewById(R.id.settings).performClick();
		assertEquals("已举报", ((TextView) popup().findViewById(R.id.cancel)).getText().toString());
		popup().findViewById(R.id.tv_report).performClick();
		assertEquals("您已举报过该楼层", toast());

		// After reopening, praise is back to the plain background because it was toggled twice,
		// while the collected and reported states both persist.
		PostBarDetailsActivity again = reopen(details);
		assertEquals(R.drawable.praise_bt, shadowOf(again.findViewById(R.id.btnPraise).getBackground()).getCreatedFromResId());
		click(again, R.id.tvActionBarRight);
		assertEquals("取消收藏", ((TextView) popup().findViewById(R.id.tv_shoucang)).getText().toString());
		assertEquals("已举报", ((TextView) popup().findViewById(R.id.tv_xiajia)).getText().toString());
	}

	@Test
	public void pinFeatureAndDeletePost() throws Exception {
		register("13800000104", "pw", "丁");
		int barId = createBar("竹园").getPostBarId();
		// `imageCount` 0 skips the picker. `writeAndOpenPost` still asserts level 1, so the
		// creator sees the management bar.
		final PostBarDetailsActivity details = writeAndOpenPost(barId, "竹园", "挖笋", "春天", 0);
		assertEquals(View.VISIBLE, details.findViewById(R.id.ll_manage).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.iv_zhiding).getVisibility());
		// Pinning switches the label and shows the pinned mark, and a pinned post refuses
		// deletion.
		click(details, R.id.tv_zhiding);
		waitUntil(textIs(details, R.id.tv_zhiding, "取消置顶"));
		assertEquals(View.VISIBLE, details.findViewById(R.id.iv_zhiding).getVisibility());
		click(details, R.id.tv_del);
		assertEquals("置顶贴不可删除", toast());
		click(details, R.id.tv_zhiding);
		waitUntil(textIs(details, R.id.tv_zhiding, "置顶"));
		assertEquals(View.GONE, details.findViewById(R.id.iv_zhiding).getVisibility());

		click(details, R.id.tv_jiajing);
		waitUntil(textIs(details, R.id.tv_jiajing, "取消加精"));
		assertEquals(View.VISIBLE, details.findViewById(R.id.iv_jiajing).getVisibility());
		// Featuring survives a reopen, and a featured post also refuses deletion.
		PostBarDetailsActivity again = reopen(details);
		assertEquals("取消加精", text(again, R.id.tv_jiajing));
		assertEquals("置顶", text(again, R.id.tv_zhiding));
		click(again, R.id.tv_del);
		assertEquals("精品贴不可删除", toast());
		click(again, R.id.tv_jiajing);
		waitUntil(textIs(again, R.id.tv_jiajing, "加精"));

		// Deleting asks for confirmation first. The screen then finishes with `RESULT_OK` and
		// returns the deleted `CardPost` under `CARDPOST`.
		click(again, R.id.tv_del);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(finished(again));
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertEquals("挖笋", ((CardPost) shadowOf(again).getResultIntent().getSerializableExtra("CARDPOST")).getPostTitle());

		// Opening the same intent again after deletion makes the screen finish itself with the
		// not-found toast.
		PostBarDetailsActivity gone = open(PostBarDetailsActivity.class, details.getIntent());
		waitUntil(finished(gone));
		assertEquals("该帖子不存在或已被删除", toast());
	}

	@Test
	public void floorCommentsExpandAndDelete() throws Exception {
		register("13800000105", "pw", "戊");
		int barId = createBar("茶园").getPostBarId();
		PostBarDetailsActivity details = writeAndOpenPost(barId, "茶园", "采茶", "清明前", 0);
		type(details, R.id.etReplyMessage, "楼一");
		click(details, R.id.btnSend);
		waitUntil(floorCount(details, 1));

		// Position 2 is the first floor, after the header at 0 and the post at 1.
		shadowOf(replyList(details)).performItemClick(2);
		ReplyFloorActivity floor = next(details, ReplyFloorActivity.class);
		waitUntil(textIs(floor, R.id.userName, "戊"));
		assertEquals("2楼", text(floor, R.id.title_name));
		assertEquals("第2楼", text(floor, R.id.floor));
		assertEquals("楼一", text(floor, R.id.content));
		waitUntil(footerIs(floor, "没有更多了"));
		click(floor, R.id.send_bt);
		assertEquals("内容不能为空", toast());
		// Each of the ten comments must appear before the next one is typed, and every send clears
		// the input.
		for (int i = 1; i <= 10; i++) {
			type(floor, R.id.chat_text, "评论" + i);
			click(floor, R.id.send_bt);
			waitUntil(commentCount(floor, i));
			assertEquals("", text(floor, R.id.chat_text));
		}
		assertEquals("回复戊:", ((EditText) floor.findViewById(R.id.chat_text)).getHint().toString());
		// Comments are listed oldest first, so deleting the first one leaves comment 2 at the top
		// and 9 in total.
		assertEquals("戊回复:评论1", commentRowText(floor, 0));
		View own = commentRow(floor, 0).findViewById(R.id.comment_delete);
		assertEquals(View.VISIBLE, own.getVisibility());
		own.performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "戊回复:评论2".equals(commentRowText(floor, 0));
			}
		});

		details = reopen(details);
		waitUntil(floorCount(details, 1));
		View row = floorRow(details, 0);
		ViewGroup inline = (ViewGroup) row.findViewById(R.id.child_comments);
		// The reopened floor row shows 2 comments inline.
		assertEquals(2, inline.getChildCount());
		TextView more = (TextView) row.findViewById(R.id.show_more_comments);
		assertEquals(View.VISIBLE, more.getVisibility());
		// The first tap on "more" expands the row to all 9 comments while the control stays
		// visible; the second tap opens the floor screen instead.
		more.performClick();
		assertEquals(9, inline.getChildCount());
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		ReplyFloorActivity all = next(details, ReplyFloorActivity.class);
		waitUntil(commentCount(all, 9));

		// The expand control also opens the floor screen; its more-menu there hides `edit_info`.
		row.findViewById(R.id.expand_control).performClick();
		ReplyFloorActivity opened = next(details, ReplyFloorActivity.class);
		waitUntil(textIs(opened, R.id.userName, "戊"));
		click(opened, R.id.gengduo);
		View options = popup();
		assertEquals(View.GONE, options.findViewById(R.id.edit_info).getVisibility());
		options.findViewById(R.id.delete).performClick();
		waitUntil(finished(opened));
		// The floor screen's result is delivered to the details screen by hand, which makes it
		// drop the deleted floor at once.
		shadowOf(details).receiveResult(new Intent(details, ReplyFloorActivity.class), shadowOf(opened).getResultCode(),
				shadowOf(opened).getResultIntent());
		assertEquals(0, replyList(details).getAdapter().getCount() - 3);
		details = reopen(details);
		waitUntil(footerIs(details, "没有更多了"));
		assertEquals(0, replyList(details).getAdapter().getCount() - 3);

		// Reopening the deleted floor's intent finishes that screen with the not-found toast.
		ReplyFloorActivity stale = open(ReplyFloorActivity.class, opened.getIntent());
		waitUntil(finished(stale));
		assertEquals("该楼层不存在或已被删除", toast());
	}

	@Test
	public void secondComposerWithAlbumGrid() throws Exception {
		register("13800000106", "pw", "己");
		RecommendPostBar bar = createBar("桃园");
		String[] photos = devicePhotos(10);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SendPostBarActivity.class);
		// `HASPOSTBAR` gives this composer its bar directly, so no bar screen is opened first;
		// `right_bt` is its send button.
		start.putExtra("HASPOSTBAR", bar);
		ActivityController<SendPostBarActivity> composer = Robolectric.buildActivity(SendPostBarActivity.class, start).setup();
		SendPostBarActivity send = composer.get();
		click(send, R.id.right_bt);
		assertEquals("标题不可为空", toast());
		type(send, R.id.post_title, "桃花开");
		click(send, R.id.right_bt);
		assertEquals("内容或图片不能为空", toast());

		GridView cells = (GridView) send.findViewById(R.id.noScrollgridview);
		// The empty composer grid has a single cell.
		assertEquals(1, cells.getAdapter().getCount());
		shadowOf(cells).performItemClick(0);
		popup().findViewById(R.id.photo).performClick();
		// The composer is paused and stopped while the album covers it, and
		// `restart().start().resume()` below brings it back so it can show the new selection.
		composer.pause().stop();
		ImageFileActivity album = next(send, ImageFileActivity.class);
		ImageGridActivity grid = next(album, ImageGridActivity.class);
		assertEquals("完成(0)", text(grid, R.id.wancheng_1));
		GridView images = (GridView) grid.findViewById(R.id.grid_7);
		assertEquals(10, images.getAdapter().getCount());
		// Tapping all 10 pictures selects 9; the 10th is refused with the at-most-9 toast.
		for (int i = 0; i < 10; i++) {
			images.getAdapter().getView(i, null, images).findViewById(R.id.item_grida_image).performClick();
		}
		// The looper is idled so the toast from the tenth tap is posted before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
		assertEquals("完成(9)", text(grid, R.id.wancheng_1));
		// Tapping indexes 2 to 8 again deselects those 7 pictures: 9 − 7 leaves the first two, and
		// the counter shows 2.
		for (int i = 2; i < 9; i++) {
			images.getAdapter().getView(i, null, images).findViewById(R.id.item_grida_image).performClick();
		}
		assertEquals("完成(2)", text(grid, R.id.wancheng_1));
		click(grid, R.id.wancheng_1);
		// The grid screen finishes with result code 2. That result is chained back through the
		// album to the composer.
		assertEquals(2, shadowOf(grid).getResultCode());
		returnResult(grid, album);
		returnResult(album, send);
		composer.restart().start().resume();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Three cells means the 2 chosen pictures plus one further cell.
				return ((GridView) composer.get().findViewById(R.id.noScrollgridview)).getAdapter().getCount() == 3;
			}
		});

		click(send, R.id.right_bt);
		waitUntil(toastIs("发帖成功"));
		assertTrue(send.isFinishing());
		PostBarDetailsActivity details = openFromBar(openBar(bar.getPostBarId(), "桃园", 1), "桃花开");
		assertEquals("桃花开", text(details, R.id.tv_post_title));
		ViewGroup shown = (ViewGroup) details.findViewById(R.id.ll_post_image);
		assertEquals(2, shown.getChildCount());
		// Tapping the second image opens the pager on index 1 of 2.
		shown.getChildAt(1).findViewById(R.id.iv_postbar_image).performClick();
		ImagePagerActivity pager = next(details, ImagePagerActivity.class);
		ViewPager pages = (ViewPager) pager.findViewById(R.id.pager);
		assertEquals(2, pages.getAdapter().getCount());
		assertEquals(1, pages.getCurrentItem());
	}

	@Test
	public void ordinaryUserMayNotManage() throws Exception {
		register("13800000107", "pw", "庚");
		int barId = createBar("菊园").getPostBarId();
		PostBarDetailsActivity details = writeAndOpenPost(barId, "菊园", "赏菊", "秋天", 0);
		type(details, R.id.etReplyMessage, "楼主自答");
		click(details, R.id.btnSend);
		waitUntil(floorCount(details, 1));

		// `registerAnother` clears the current user, so from here on the second account acts; it
		// sees the bar at level 0.
		registerAnother("13800000108", "pw", "辛");
		openBar(barId, "菊园", 0);
		details = reopen(details);
		assertEquals(View.GONE, details.findViewById(R.id.ll_manage).getVisibility());
		click(details, R.id.tvActionBarRight);
		// Ban from the post menu is refused for a non-manager.
		popup().findViewById(R.id.tv_jinyan).performClick();
		assertEquals("管理员才可以封禁用户", toast());
		// The popup is closed so that the `popupShowing` check below is not satisfied by this
		// stale window.
		popupWindow().dismiss();
		type(details, R.id.etReplyMessage, "路过");
		click(details, R.id.btnSend);
		waitUntil(floorCount(details, 2));
		// Row 0 belongs to the post author, and its settings open nothing for this user. Row 1 is
		// this user's own floor; it opens a popup, but deleting is refused.
		floorRow(details, 0).findViewById(R.id.settings).performClick();
		assertFalse(popupShowing());
		floorRow(details, 1).findViewById(R.id.settings).performClick();
		popup().findViewById(R.id.tv_pop_delete).performClick();
		assertEquals("管理员才可以删除回复", toast());
		assertFalse(popupShowing());

		shadowOf(replyList(details)).performItemClick(2);
		ReplyFloorActivity floor = next(details, ReplyFloorActivity.class);
		waitUntil(textIs(floor, R.id.userName, "庚"));
		// `foolrs_name` is shown on the floor screen opened by this user.
		assertEquals(View.VISIBLE, floor.findViewById(R.id.foolrs_name).getVisibility());
		type(floor, R.id.chat_text, "同问");
		click(floor, R.id.send_bt);
		waitUntil(commentCount(floor, 1));
		// On their own comment the user gets delete but not reply.
		assertEquals(View.VISIBLE, commentRow(floor, 0).findViewById(R.id.comment_delete).getVisibility());
		assertEquals(View.GONE, commentRow(floor, 0).findViewById(R.id.comment_reply).getVisibility());
		// The floor screen's more-menu refuses both delete and ban for a non-manager, and the
		// screen stays open.
		click(floor, R.id.gengduo);
		popup().findViewById(R.id.delete).performClick();
		assertEquals("管理员才可以删除回复", toast());
		click(floor, R.id.gengduo);
		popup().findViewById(R.id.disable).performClick();
		assertEquals("管理员才可以封禁用户", toast());
		assertFalse(floor.isFinishing());
	}

	@Test
	public void managerDeletesAndBans() throws Exception {
		register("13800000109", "pw", "壬");
		int barId = createBar("梅园").getPostBarId();
		PostBarDetailsActivity details = writeAndOpenPost(barId, "梅园", "赏梅", "冬天", 0);
		type(details, R.id.etReplyMessage, "自己的楼");
		click(details, R.id.btnSend);
		waitUntil(floorCount(details, 1));

		registerAnother("13800000110", "pw", "癸");
		openBar(barId, "梅园", 0);
		details = reopen(details);
		// Both sends are issued back to back; only the final total of 3 floors is awaited.
		for (String text : new String[] { "第二楼", "第三楼" }) {
			type(details, R.id.etReplyMessage, text);
			click(details, R.id.btnSend);
		}
		waitUntil(floorCount(details, 3));
		// The second account comments on the author's floor, so the manager later has a comment by
		// someone else to act on.
		shadowOf(replyList(details)).performItemClick(2);
		ReplyFloorActivity floor = next(details, ReplyFloorActivity.class);
		waitUntil(textIs(floor, R.id.userName, "壬"));
		type(floor, R.id.chat_text, "评一句");
		click(floor, R.id.send_bt);
		waitUntil(commentCount(floor, 1));

		// Logging back in as the bar creator gives level 1 again.
		login("13800000109", "pw");
		openBar(barId, "梅园", 1);
		final PostBarDetailsActivity managed = reopen(details);
		waitUntil(floorCount(managed, 3));
		// Floor 0 is the manager's own, so banning it is refused.
		floorRow(managed, 0).findViewById(R.id.settings).performClick();
		popup().findViewById(R.id.tv_disable).performClick();
		assertEquals("不能封禁自己", toast());

		// On another user's comment, the manager gets no delete icon; the actions go through the
		// settings popup, which hides `edit_info`.
		View comment = ((ViewGroup) floorRow(managed, 0).findViewById(R.id.child_comments)).getChildAt(0);
		assertEquals(View.GONE, comment.findViewById(R.id.comment_delete).getVisibility());
		comment.findViewById(R.id.comment_setting).performClick();
		View options = popup();
		assertEquals(View.GONE, options.findViewById(R.id.edit_info).getVisibility());
		options.findViewById(R.id.tv_disable).performClick();
		PostBarDisableActivity ban = next(managed, PostBarDisableActivity.class);
		assertEquals("癸", text(ban, R.id.to_name));
		// The ban screen names the target user and shows one day as the default duration. It needs
		// a reason before it submits, and cancel simply finishes it.
		assertEquals("1天", text(ban, R.id.small));
		click(ban, R.id.disable);
		assertEquals("请选择封禁理由", toast());
		click(ban, R.id.cancle);
		assertTrue(ban.isFinishing());

		floorRow(managed, 0).findViewById(R.id.child_comments);
		// The row is rebuilt from the adapter, since the earlier comment view came from an older
		// `getView` call.
		comment = ((ViewGroup) floorRow(managed, 0).findViewById(R.id.child_comments)).getChildAt(0);
		comment.findViewById(R.id.comment_setting).performClick();
		popup().findViewById(R.id.tv_pop_delete).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ViewGroup) floorRow(managed, 0).findViewById(R.id.child_comments)).getChildCount() == 0;
			}
		});
		// Deleting floor 1 (the second user's first floor) leaves 2 floors, with the third floor's
		// content now at index 1.
		floorRow(managed, 1).findViewById(R.id.settings).performClick();
		popup().findViewById(R.id.tv_pop_delete).performClick();
		waitUntil(floorCount(managed, 2));
		assertEquals("第三楼", floorRowText(managed, 1, R.id.content_text));

		// Position 3 is floor index 1, owned by the banned user, so its floor screen offers the
		// more-menu ban.
		shadowOf(replyList(managed)).performItemClick(3);
		ReplyFloorActivity other = next(managed, ReplyFloorActivity.class);
		waitUntil(textIs(other, R.id.userName, "癸"));
		assertEquals(View.VISIBLE, other.findViewById(R.id.gengduo).getVisibility());
		click(other, R.id.gengduo);
		popup().findViewById(R.id.disable).performClick();
		PostBarDisableActivity banFloor = next(other, PostBarDisableActivity.class);
		assertEquals("癸", text(banFloor, R.id.to_name));
		// The medium duration and the second reason are chosen, and submitting finishes the
		// screen.
		click(banFloor, R.id.middle);
		click(banFloor, R.id.reason2);
		click(banFloor, R.id.disable);
		waitUntil(toastIs("操作成功"));
		assertTrue(banFloor.isFinishing());

		// Back as the banned user, a reply is refused with a toast that starts with the ban
		// message.
		login("13800000110", "pw");
		openBar(barId, "梅园", 0);
		PostBarDetailsActivity banned = reopen(details);
		type(banned, R.id.etReplyMessage, "还能说话吗");
		click(banned, R.id.btnSend);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return toast().startsWith("你已被本宅禁言");
			}
		});
	}

	@Test
	public void postPageInWebView() throws Exception {
		register("13800000111", "pw", "子");
		int barId = createBar("李园").getPostBarId();
		PostBarDetailsActivity details = writeAndOpenPost(barId, "李园", "摘李子", "夏天", 0);
		for (String text : new String[] { "二楼", "三楼" }) {
			type(details, R.id.etReplyMessage, text);
			click(details, R.id.btnSend);
			waitUntil(toastIs("回复成功"));
			// The toast is cleared after each reply, so the next `toastIs` cannot match the
			// previous toast.
			ShadowToast.reset();
		}
		waitUntil(floorCount(details, 2));

		// The web version of the post opens from the same intent as the native details screen.
		final PostDetailsActivity web = open(PostDetailsActivity.class, details.getIntent());
		final WebView view = (WebView) web.findViewById(R.id.wv_content);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(view).getLastLoadedUrl() != null;
			}
		});
		String url = shadowOf(view).getLastLoadedUrl();
		// The page URL points at the local server's `postindex.jsp`, and the content is sent as
		// the `data` parameter.
		assertTrue(url, url.startsWith(base() + "mobile/client-side/postindex.jsp?data="));
		String page = fetch(url);
		assertTrue(page.contains("摘李子") && page.contains("第2楼") && page.contains("三楼"));
		assertTrue(page.contains("function getMoreFloor()") && page.contains("function refreshFloor()"));
		// The page finishing must be reported by hand, since Robolectric's WebView does not load
		// pages.
		pageLoaded(view, url);
		Object bridge = shadowOf(view).getJavascriptInterface("JavaScriptInterface");
		// The JSON of the post is cut out of the page's script. The offset 11 is the length of
		// `"var post = "`, and the end is the start of the `lastFloor` line.
		String post = page.substring(page.indexOf("var post = ") + 11, page.indexOf(";\nvar lastFloor"));
		call(bridge, "getBackPostBarID", post);
		// Once the page reports it has loaded, the pull-to-load layout is hidden.
		call(bridge, "loadFinashed", "true");
		assertEquals(View.GONE, web.findViewById(R.id.ppr_pull_to_load_layout).getVisibility());

		// Scrolling asks the page for more floors. The same `data`, fetched with `part=floors` and
		// `after=2`, returns the third floor.
		view.scrollTo(0, 10);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:getMoreFloor()", shadowOf(view).getLastLoadedUrl());
		assertTrue(fetch(base() + "mobile/client-side/postindex.jsp?part=floors&data="
				+ url.substring(url.indexOf("data=") + 5) + "&after=2").contains("第3楼"));

		call(bridge, "copyText", "三楼");
		assertEquals("复制成功", toast());
		ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("三楼", clipboard.getText().toString());
		// The bridge is handed the current account id as the reply target, which is refused as a
		// reply to oneself.
		call(bridge, "getOtherTouserID", "{\"accid\":" + HomesteadApplication.getUserInfo().getAccountId()
				+ ",\"toname\":\"子\"}");
		assertEquals("不能给自己回复", toast());

		// The order button reloads the page reversed, so the third floor comes before the second,
		// and its label flips.
		click(web, R.id.daoxu);
		shadowOf(Looper.getMainLooper()).idle();
		String reversed = fetch(shadowOf(view).getLastLoadedUrl());
		assertTrue(reversed.indexOf("第3楼") < reversed.indexOf("第2楼"));
		assertEquals("正序查看", text(web, R.id.daoxu));

		type(web, R.id.et_message, "网页回复");
		click(web, R.id.bt_send);
		waitUntil(toastIs("回复成功！"));
		assertTrue(fetch(url).contains("网页回复"));
		click(web, R.id.btpraise);
		waitUntil(toastIs("点赞成功"));
		assertEquals(R.drawable.homestead_praise_press, shadowOf(web.findViewById(R.id.btpraise).getBackground()).getCreatedFromResId());

		// Deleting from the web screen also ends with `RESULT_OK`, and the native screen then
		// finds the post gone.
		click(web, R.id.delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(finished(web));
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
		waitUntil(finished(open(PostBarDetailsActivity.class, details.getIntent())));
	}

	@Test
	public void floorPageInWebView() throws Exception {
		register("13800000112", "pw", "丑");
		int barId = createBar("杏园").getPostBarId();
		PostBarDetailsActivity details = writeAndOpenPost(barId, "杏园", "杏花", "春雨", 0);
		// For i = 2 to 8 this writes 7 floors; after each send the list must hold i − 1 floors.
		for (int i = 2; i <= 8; i++) {
			type(details, R.id.etReplyMessage, "楼" + i);
			click(details, R.id.btnSend);
			waitUntil(floorCount(details, i - 1));
		}
		// Adapter item 2 is the first floor and item 8 the seventh, since floor index k sits at
		// position k + 2.
		ReplyFloor first = (ReplyFloor) replyList(details).getAdapter().getItem(2);
		ReplyFloor seventh = (ReplyFloor) replyList(details).getAdapter().getItem(8);

		// `PostFloorActivity` takes the floor's identity as separate extras instead of a bean.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), PostFloorActivity.class);
		start.putExtra("accountid", first.getReplyAccountId());
		start.putExtra("floor", first.getPostFloor());
		start.putExtra("replyid", first.getReplyId());
		start.putExtra("nickname", first.getReplyName());
		start.putExtra("postid", first.getPostId());
		PostFloorActivity floor = open(PostFloorActivity.class, start);
		assertEquals("2楼", text(floor, R.id.title_name));
		assertEquals("回复丑:", ((EditText) floor.findViewById(R.id.chat_text)).getHint().toString());
		WebView view = (WebView) floor.findViewById(R.id.floor_webview);
		String url = shadowOf(view).getLastLoadedUrl();
		assertTrue(url, url.startsWith(base() + "mobile/client-side/nextPostReply.jsp?data="));
		String page = fetch(url);
		// The first floor page shows floors 2 to 7 and not floor 8. Its next-page link carries the
		// seventh floor's reply id.
		assertTrue(page.contains("第2楼") && page.contains("第7楼") && !page.contains("第8楼"));
		assertTrue(page.contains("andriodFloorNextPage('" + seventh.getReplyId() + "'"));
		Object bridge = shadowOf(view).getJavascriptInterface("JavaScriptInterface");
		// `andriodFloorShow` sets the title, and `andriodShowFloorLoadMore` is echoed back into
		// the page as a `showMoreFloor` call.
		call(bridge, "andriodFloorShow", "丑");
		assertEquals("丑", text(floor, R.id.title_name));
		call(bridge, "andriodShowFloorLoadMore", "6");
		assertEquals("javascript:showMoreFloor('6')", shadowOf(view).getLastLoadedUrl());

		click(floor, R.id.send_comment);
		assertEquals("内容不能为空", toast());
		type(floor, R.id.chat_text, "楼中楼");
		click(floor, R.id.send_comment);
		waitUntil(toastIs("回复成功"));
		// After a comment is sent, the page is told to refresh its floor.
		assertEquals("javascript:refreshFloor()", shadowOf(view).getLastLoadedUrl());
		page = fetch(url);
		assertTrue(page.contains("丑回复丑:楼中楼"));
		// The new comment's id is read from the first `id="comment-…"` attribute; 12 is the length
		// of `id="comment-`.
		String commentId = page.substring(page.indexOf("id=\"comment-") + 12, page.indexOf("\"", page.indexOf("id=\"comment-") + 12));
		// Deleting through the bridge calls the page's callback with that id, and the comment
		// disappears from the server page.
		call(bridge, "andriodFloorDelete", commentId);
		waitUntil(toastIs("删除成功"));
		assertEquals("javascript:deleteNextFloorCallback('" + commentId + "')", shadowOf(view).getLastLoadedUrl());
		assertFalse(fetch(url).contains("楼中楼"));

		String author = String.valueOf(first.getReplyAccountId());
		// Each `andriodFloorReply` call with the author's own id opens an action popup. Banning
		// there is refused; reporting succeeds and tells the page which author was reported.
		call(bridge, "andriodFloorReply", "丑", author, String.valueOf(first.getReplyId()), "2", "0");
		popup().findViewById(R.id.disable_pop).performClick();
		assertEquals("不能封禁自己", toast());
		call(bridge, "andriodFloorReply", "丑", author, String.valueOf(first.getReplyId()), "2", "0");
		popup().findViewById(R.id.report_pop).performClick();
		popup().findViewById(R.id.report).performClick();
		waitUntil(toastIs("举报成功，我们会尽快处理"));
		assertEquals("javascript:skipFloorIsReport('" + author + "')", shadowOf(view).getLastLoadedUrl());

		// The image list is pipe-separated, and index 1 opens the pager on the second picture.
		call(bridge, "andriodPostOpenImage", "1", "http://a/1.jpg|http://a/2.jpg");
		ImagePagerActivity pager = next(floor, ImagePagerActivity.class);
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(1, pager.getIntent().getIntExtra("url_state", 0));

		// Moving to the next page finishes the current floor screen and opens one titled with
		// floor 8.
		call(bridge, "andriodFloorNextPage", String.valueOf(seventh.getReplyId()), String.valueOf(first.getPostId()));
		PostFloorActivity nextPage = next(floor, PostFloorActivity.class);
		assertTrue(floor.isFinishing());
		assertEquals("8楼", text(nextPage, R.id.title_name));
		assertTrue(fetch(shadowOf((WebView) nextPage.findViewById(R.id.floor_webview)).getLastLoadedUrl())
				.contains("第8楼"));
	}

	// ---- helpers ----

	/**
	 * Writes a post (with imageCount photos) in the bar through the composer, then opens it the way
	 * the bar's list does.
	 */
	private PostBarDetailsActivity writeAndOpenPost(int barId, String barName, String title, String content,
			int imageCount) throws Exception {
		// The bar is always opened at level 1, so callers must be its creator. When photos are
		// wanted, they are registered before the picker opens.
		final PostBarActivity bar = openBar(barId, barName, 1);
		bar.findViewById(R.id.imageView_a).performClick();
		bar.findViewById(R.id.imageView_d).performClick();
		SendPostActivity send = next(bar, SendPostActivity.class);
		type(send, R.id.post_title, title);
		type(send, R.id.post_content, content);
		if (imageCount > 0) {
			String[] photos = devicePhotos(imageCount);
			shadowOf((GridView) send.findViewById(R.id.noScrollgridview)).performItemClick(0);
			popup().findViewById(R.id.item_popupwindows_Photo).performClick();
			PhotoSelectorActivity picker = next(send, PhotoSelectorActivity.class);
			for (String photo : photos) {
				tick(picker, photo);
			}
			clickText(picker, "完成");
			returnResult(picker, send);
		}
		click(send, R.id.sendPost);
		waitUntil(toastIs("发帖成功"));
		returnResult(send, bar);
		return openFromBar(bar, title);
	}

	/** Opens the bar's post titled title from its list, once the list shows it. */
	private static PostBarDetailsActivity openFromBar(final PostBarActivity bar, final String title) throws Exception {
		// A one-element array carries the found row out of the anonymous condition.
		final int[] row = new int[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				row[0] = barRow(bar, title);
				return row[0] >= 0;
			}
		});
		shadowOf((ListView) bar.findViewById(R.id.listview)).performItemClick(row[0]);
		final PostBarDetailsActivity details = next(bar, PostBarDetailsActivity.class);
		// The details screen counts as ready once it shows a title.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(details, R.id.tv_post_title).length() > 0;
			}
		});
		return details;
	}

	/** The list position of the bar's post titled title, or -1. */
	private static int barRow(PostBarActivity bar, String title) {
		ListView list = (ListView) bar.findViewById(R.id.listview);
		for (int i = 3; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with no convert view, so rows need not be on screen. A null
			// row or a row without `post_title` is skipped.
			View row = list.getAdapter().getView(i, null, list);
			TextView text = row == null ? null : (TextView) row.findViewById(R.id.post_title);
			if (text != null && title.equals(text.getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	/** The page a pager shows, once laid out. */
	private static View shownPage(ViewPager pager) {
		// The looper is idled first so the pager has laid out its pages. The shown page is the
		// child whose left edge equals the pager's scroll offset.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (child.getLeft() == pager.getScrollX()) {
				return child;
			}
		}
		throw new AssertionError("no page shown");
	}

	private static XListView replyList(Activity details) {
		return (XListView) details.findViewById(R.id.reply_list);
	}

	/** The row the list shows for floor i (the list's own header and the post come first). */
	private static View floorRow(Activity details, int i) {
		XListView list = replyList(details);
		// Floor i sits at position i + 2, after the list header at 0 and the post at 1; with one
		// floor the adapter holds 4 items: header, post, floor, footer.
		return list.getAdapter().getView(i + 2, null, list);
	}

	private static String floorRowText(Activity details, int i, int id) {
		return ((TextView) floorRow(details, i).findViewById(id)).getText().toString();
	}

	private static Callable<Boolean> floorCount(final Activity details, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				XListView list = replyList(details);
				// Subtracting 3 removes the header, the post and the footer; with 2 floors the
				// adapter count is 5.
				return list.getAdapter().getCount() - 3 == count;
			}
		};
	}

	private static String footerText(Activity details) {
		return ((TextView) footer(details).findViewById(R.id.more_footer_hint_textview)).getText().toString();
	}

	/** The same post opened again, as from the bar's list. */
	private static PostBarDetailsActivity reopen(PostBarDetailsActivity details) throws Exception {
		final PostBarDetailsActivity again = open(PostBarDetailsActivity.class, details.getIntent());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(again, R.id.tv_post_title).length() > 0;
			}
		});
		return again;
	}

	private static XListView commentList(Activity floor) {
		return (XListView) floor.findViewById(R.id.content_listview);
	}

	private static View commentRow(Activity floor, int i) {
		XListView list = commentList(floor);
		return list.getAdapter().getView(i + 2, null, list);
	}

	private static String commentRowText(Activity floor, int i) {
		return ((TextView) commentRow(floor, i).findViewById(R.id.comment_text)).getText().toString();
	}

	private static Callable<Boolean> commentCount(final Activity floor, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				XListView list = commentList(floor);
				// The comment list may have no adapter until its first load, so that case counts
				// as not yet.
				return list.getAdapter() != null && list.getAdapter().getCount() - 3 == count;
			}
		};
	}

	/** The load-more footer's text of the screen's list. */
	private static Callable<Boolean> footerIs(final Activity activity, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// A details screen uses `reply_list`; any other screen is read through
				// `content_listview`.
				XListView list = activity instanceof PostBarDetailsActivity ? replyList(activity) : commentList(activity);
				if (list.getAdapter() == null) {
					return false;
				}
				// The footer is always the adapter's last position.
				View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
				return text.equals(((TextView) footer.findViewById(R.id.more_footer_hint_textview)).getText().toString());
			}
		};
	}

	/** The list's load-more footer. */
	private static View footer(Activity details) {
		XListView list = replyList(details);
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** Creates a bar through the create screen (the user reads the captcha off its image). */
	private RecommendPostBar createBar(String name) throws Exception {
		// The captcha code comes from the same `CaptchaUtil` singleton the screen draws. The bar
		// bean is read from the intent that opens `EditStickDataActivity`.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePostbarActivity.class);
		intent.putExtra("POSTBARNAME", name);
		CreatePostbarActivity create = open(CreatePostbarActivity.class, intent);
		type(create, R.id.et_codes, CaptchaUtil.getInstance().getCode());
		click(create, R.id.create);
		EditStickDataActivity edit = next(create, EditStickDataActivity.class);
		return (RecommendPostBar) edit.getIntent().getSerializableExtra("RECOMMENDPOSTBAR");
	}

	private PostBarActivity openBar(int barId, String name, int level) throws Exception {
		PostBarActivity bar = openBar(barId, name);
		// The level is read from the application's stick data after the bar opens, which checks
		// what role the current user has in that bar.
		assertEquals(level, HomesteadApplication.getPostBarStickData().getManagerLevel());
		return bar;
	}

	/** Pictures on the device: files, listed by the media store the pickers query. */
	private static String[] devicePhotos(int count) throws Exception {
		// Each call writes 4×4 PNGs under the app's files dir and replaces
		// `MediaStoreImages.paths`. Pickers therefore list only the latest set; earlier files stay
		// on disk but are no longer listed.
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
		dir.mkdirs();
		String[] paths = new String[count];
		for (int i = 0; i < count; i++) {
			File file = new File(dir, "IMG_" + i + ".png");
			Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			paths[i] = file.getAbsolutePath();
		}
		MediaStoreImages.paths = paths;
		// The provider is registered under the media store authority, so image queries reach
		// `MediaStoreImages`.
		Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
		return paths;
	}

	/** The device's media store, answering image queries with the test's pictures. */
	public static class MediaStoreImages extends ContentProvider {
		/**
		 * Static so the instance Robolectric creates sees what `devicePhotos` set. The default
		 * empty array yields an empty cursor.
		 */
		static String[] paths = new String[0];

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The uri, projection, selection and order are ignored: every query gets one DATA
			// column with one row per path.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The provider is read-only: inserts return null, and updates and deletes report zero
			// rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Registers one more account through the register screen (as from the choice screen). */
	private MainActivity registerAnother(String phone, String password, String nick) throws Exception {
		// The current user is cleared first, so the register screen signs up a new account rather
		// than acting for the old one.
		HomesteadApplication.setUserInfo(null);
		RegisterActivity reg = open(RegisterActivity.class, null);
		type(reg, R.id.et_phone, phone);
		click(reg, R.id.yanzheng);
		waitUntil(toastIs("获取验证码成功"));
		// The SMS code is read back from the test server for this phone.
		type(reg, R.id.et_yanzheng, server.lastSmsCode(phone));
		type(reg, R.id.et_password, password);
		type(reg, R.id.nickname, nick);
		((CheckBox) reg.findViewById(R.id.agreement)).setChecked(true);
		click(reg, R.id.reg_reg);
		MainActivity main = next(reg, MainActivity.class);
		assertEquals(nick, HomesteadApplication.getUserInfo().getNickName());
		return main;
	}

	private MainActivity login(String phone, String password) throws Exception {
		// Clearing the user first makes `LoginActivity` sign in again instead of keeping the old
		// session.
		HomesteadApplication.setUserInfo(null);
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.account, phone);
		type(login, R.id.password, password);
		click(login, R.id.login);
		return next(login, MainActivity.class);
	}

	private static PopupWindow popupWindow() {
		// This may return a window that is already dismissed, or null if none was ever shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private String base() {
		// All server pages are addressed on localhost at the port the test server reports.
		return "http://127.0.0.1:" + server.port() + "/";
	}

	/** What a browser gets for url. */
	private static String fetch(String url) throws Exception {
		// `getInputStream` throws for HTTP error codes, so a failing page fails the test. The body
		// is read whole and decoded as UTF-8.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** The WebView has loaded url: it tells its client, as a browser does. */
	private static void pageLoaded(WebView view, String url) {
		// The looper is idled after the client callback so any work it posts runs before the test
		// continues.
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The page's script calls the app's interface (the app posts the work to its main thread). */
	private static void call(Object bridge, String method, String... args) throws Exception {
		// Every bridge method is looked up with all-String parameters, so arity must match
		// exactly.
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		java.lang.reflect.Method javascript = bridge.getClass().getMethod(method, types);
		// `setAccessible` lets `invoke` reach a public method declared on a non-public or
		// anonymous class.
		javascript.setAccessible(true);
		javascript.invoke(bridge, (Object[]) args);
		// The looper is idled afterwards so work the bridge posted to the main thread has run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Log entries with a null message are skipped.
			if (item.msg != null && item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static boolean popupShowing() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return window != null && window.isShowing();
	}

	private static Callable<Boolean> backgroundIs(final View view, final int drawable) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Compares the resource id the current background drawable was created from.
				return shadowOf(view.getBackground()).getCreatedFromResId() == drawable;
			}
		};
	}

	private static View popup() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Fails unless the latest popup window is still showing, and returns its content view.
		assertTrue("popup shown", window != null && window.isShowing());
		return window.getContentView();
	}

	/** Ticks the picker row of path. */
	private static void tick(Activity picker, String path) {
		// The row is found by the view showing exactly `path`, and that view must be a CheckBox.
		CheckBox box = (CheckBox) withText(picker.getWindow().getDecorView(), path);
		assertTrue("row for " + path, box != null);
		box.performClick();
	}

	private static void clickText(Activity activity, String text) {
		View view = withText(activity.getWindow().getDecorView(), text);
		assertTrue("view showing " + text, view != null);
		view.performClick();
	}

	private static View withText(View view, String text) {
		// The search is depth-first in child order, and the first TextView with exactly this text
		// wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

}
