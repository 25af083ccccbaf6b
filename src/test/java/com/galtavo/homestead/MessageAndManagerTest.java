package com.galtavo.homestead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.crypto.digest.Md5Util;
import com.galtavo.homestead.activity.ApplyHouseMainActivity;
import com.galtavo.homestead.activity.BarServiceCenterActivity;
import com.galtavo.homestead.activity.BlockedUsersActivity;
import com.galtavo.homestead.activity.EditStickDataActivity;
import com.galtavo.homestead.activity.HouseManageApplyHanlActivity;
import com.galtavo.homestead.activity.HouseServicesManageActivity;
import com.galtavo.homestead.activity.HouseServicesManageApplyActivity;
import com.galtavo.homestead.activity.LockedUsersDetailsActivity;
import com.galtavo.homestead.activity.LoginActivity;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.activity.MyExaminationActivity;
import com.galtavo.homestead.activity.NotReadMsgActivity;
import com.galtavo.homestead.activity.PostBarActivity;
import com.galtavo.homestead.activity.PostBarDetailsActivity;
import com.galtavo.homestead.activity.ReplyFloorActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.HouseManage;
import com.galtavo.homestead.beans.HouseManageApply;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.cache.PostBarDatabase;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.d.MessageTabFragment;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.server.MyPushIntentService;
import com.galtavo.homestead.server.NotificationService;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.lidroid.xutils.http.RequestParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/** Reply, @ and system messages and the bar managers' screens. */
public class MessageAndManagerTest extends AppTestCase {

	/** Ids of what aliceGetsMessages makes: Alice's post and her floor in it. */
	private int postId;
	/**
	 * Set anew by each call to aliceGetsMessages and read later by the same test to check the ids
	 * that screens pass on.
	 */
	private int floorId;

	/**
	 * Alice (阿甲) posts in the seeded bar 动漫 and adds a floor; Bob (阿乙) answers the post with a
	 * floor that @-mentions her and comments in her floor, then more floors that mention her;
	 * Alice logs in again, with the code a push tap would leave pending (0: none).
	 */
	private MainActivity aliceGetsMessages(int pendingCode, int moreMentions) throws Exception {
		// The first account is the one that receives every message. switchUser is needed between
		// accounts because answer signs each request as whoever HomesteadApplication holds.
		register("13800000301", "pw", "阿甲");
		postId = publish(1, "种菜日记", "今天种了白菜");
		floorId = reply(postId, "第二楼");
		switchUser();
		register("13800000302", "pw", "阿乙");
		// This floor and the comment below are the two reply messages, and the floor also counts
		// as a mention. With moreMentions 10 the receiver has 1 + 1 + 10 = 12 unread replies and 1
		// + 10 = 11 unread mentions, as the first test asserts.
		reply(postId, "@阿甲 白菜长得真好");
		comment(floorId, "楼主加油");
		for (int i = 1; i <= moreMentions; i++) {
			reply(postId, "@阿甲 第" + i + "次");
		}
		switchUser();
		// Set before login so the main screen finds it when it starts. In these tests the code is
		// one above a tab index: 2 leads to the replies tab, index 1.
		HomesteadApplication.setPendingRequestCode(pendingCode);
		return login("13800000301", "pw");
	}

	@Test
	public void barPageBadgeOpensMentionsAndAMentionOpensItsFloor() throws Exception {
		aliceGetsMessages(0, 10);
		JSONObject unread = unreadCounts();
		assertEquals(12, unread.getIntValue("ReplyNotReadCount"));
		assertEquals(11, unread.getIntValue("AtNotReadCount"));

		PostBarActivity bar = openBar(1, "动漫");
		final View badge = bar.findViewById(R.id.msg_count);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return badge.getVisibility() == View.VISIBLE;
			}
		});
		// The badge hides as soon as the icon is tapped, before the messages screen has loaded
		// anything.
		click(bar, R.id.imageView);
		assertEquals(View.GONE, badge.getVisibility());
		NotReadMsgActivity messages = next(bar, NotReadMsgActivity.class);
		assertEquals("消息", text(messages.findViewById(R.id.title_name)));
		MessageTabFragment tabs = tabs(messages);
		assertEquals(0, pager(tabs).getCurrentItem());
		assertEquals("@我的", tabs.titles[0]);
		assertEquals("回复我的", tabs.titles[1]);
		assertEquals("系统消息", tabs.titles[2]);

		// Ten a page, newest first; the footer loads the next page.
		ListView atList = list(tabs, 0, R.id.listView);
		// Eleven mentions at ten a page: the first page holds the ten newest, and the footer click
		// adds the single oldest one as row 10.
		waitUntil(rowCount(atList, 10));
		assertEquals("@阿甲 第10次", text(row(atList, 0), R.id.push_content));
		footer(atList).performClick();
		waitUntil(rowCount(atList, 11));
		View row = row(atList, 10);
		assertEquals("阿乙", text(row, R.id.aite_username));
		assertEquals("@阿甲 白菜长得真好", text(row, R.id.push_content));
		assertEquals("动漫", text(row, R.id.postBar_Name));
		assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.push_content)).getCurrentTextColor());

		// List positions run one past the row index, as the colour checks below show: position 11
		// greys row 10, the oldest mention, while row 0 stays black.
		atList.performItemClick(null, 11, 0);
		Intent opened = started(PostBarDetailsActivity.class);
		assertEquals(postId, opened.getIntExtra("POSTID", -1));
		assertEquals(2, opened.getIntExtra("POSTFLOOR", -1));
		assertEquals(Color.GRAY, ((TextView) row(atList, 10).findViewById(R.id.push_content)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) row(atList, 0).findViewById(R.id.push_content)).getCurrentTextColor());
		// Opening a mention marks it read on the server, so the mention count falls from 11 to 10
		// while the reply count stays at 12.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return unreadCounts().getIntValue("AtNotReadCount") == 10;
			}
		});
		assertEquals(12, unreadCounts().getIntValue("ReplyNotReadCount"));
	}

	@Test
	public void replyMessagesOpenTheFloorOrTheComments() throws Exception {
		// A push tap leaves a pending code; the main screen then opens the messages on that tab.
		MainActivity main = aliceGetsMessages(2, 0);
		// With pending code 2 the main screen starts the messages screen by itself, so no tap is
		// made here.
		NotReadMsgActivity messages = next(main, NotReadMsgActivity.class);
		MessageTabFragment tabs = tabs(messages);
		assertEquals(1, pager(tabs).getCurrentItem());
		ListView replies = list(tabs, 1, R.id.listView);
		// Newest first: the comment in the floor is row 0 and the mentioning floor is row 1.
		waitUntil(rowCount(replies, 2));
		View comment = row(replies, 0);
		assertEquals("阿乙", text(comment, R.id.nick_name));
		assertEquals("楼主加油", text(comment, R.id.reply_msg_item_item_text));
		assertEquals("回复我的评论：第二楼", text(comment, R.id.reply_msg_item_reply_content));
		assertEquals("动漫", text(comment, R.id.reply_msg_item_post_bar_name));
		View floor = row(replies, 1);
		assertEquals("@阿甲 白菜长得真好", text(floor, R.id.reply_msg_item_item_text));
		assertEquals("回复我的帖子：种菜日记", text(floor, R.id.reply_msg_item_reply_content));

		// Position 1 is row 0, the comment, which opens the floor screen with the floor id and a
		// reply time. Position 2 is row 1, the floor reply, which opens the post at that floor.
		replies.performItemClick(null, 1, 0);
		Intent opened = started(ReplyFloorActivity.class);
		assertEquals(floorId, opened.getIntExtra("REPLYFLOORID", -1));
		assertTrue(opened.getLongExtra("REPLYTIME", 0) > 0);
		replies.performItemClick(null, 2, 0);
		opened = started(PostBarDetailsActivity.class);
		assertEquals(postId, opened.getIntExtra("POSTID", -1));
		assertEquals(2, opened.getIntExtra("POSTFLOOR", -1));
		assertEquals(Color.GRAY, ((TextView) row(replies, 1).findViewById(R.id.reply_msg_item_item_text)).getCurrentTextColor());
		// Both replies have now been opened, so the server's unread reply count can reach zero.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return unreadCounts().getIntValue("ReplyNotReadCount") == 0;
			}
		});
	}

	/** A pushed "startService" runs NotificationService; the Me panel's badge shows while replies are unread. */
	@Test
	public void notificationServiceShowsTheMePanelBadgeUntilAllIsRead() throws Exception {
		MainActivity main = aliceGetsMessages(2, 0);
		// The Me panel's badge starts hidden although replies are unread; it appears only once the
		// notification service runs.
		final View badge = main.menuFragment.getView().findViewById(R.id.user_new_msg);
		assertEquals(View.GONE, badge.getVisibility());
		final android.app.Application app = RuntimeEnvironment.getApplication();
		// The push body's custom topic ends in startService, which leads the push service to start
		// NotificationService. Robolectric only records started services, so the recorded intent
		// is fetched below and run by hand.
		Intent push = new Intent(app, MyPushIntentService.class).putExtra("body", "{\"title\":\"新回复\",\"text\":\"有人回复了你\","
				+ "\"custom\":\"{\\\"topic\\\":\\\"appName:startService\\\"}\",\"extra\":{\"aite\":\"2\"}}");
		Robolectric.buildService(MyPushIntentService.class, push).create().get().onStart(push, 1);
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class,
				startedService(NotificationService.class))
				.create().startCommand(0, 1);
		try {
			waitUntil(visibility(badge, View.VISIBLE));
			MessageTabFragment tabs = tabs(next(main, NotReadMsgActivity.class));
			ListView replies = list(tabs, 1, R.id.listView);
			waitUntil(rowCount(replies, 2));
			// Opening both replies and the single mention leaves nothing unread, after which the
			// badge must hide again.
			replies.performItemClick(null, 1, 0);
			replies.performItemClick(null, 2, 0);
			ListView mentions = list(tabs, 0, R.id.listView);
			waitUntil(rowCount(mentions, 1));
			mentions.performItemClick(null, 1, 0);
			waitUntil(visibility(badge, View.GONE));
		} finally {
			// Both clean-ups run even when a wait fails: the service is destroyed and the static
			// MainActivity.flag is set back to false, since static fields outlive this test.
			service.destroy();
			MainActivity.flag = false;
		}
	}

	/**
	 * A waitUntil condition that reads the view's visibility on each poll rather than once.
	 */
	private static Callable<Boolean> visibility(final View view, final int visibility) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return view.getVisibility() == visibility;
			}
		};
	}

	@Test
	public void applyToBeAManagerAndTheBigOwnerDecides() throws Exception {
		// The restart happens before any account exists, so the bar and members below are all
		// judged by the lenient rules.
		lenientManagerRules();
		register("13800000311", "pw", "宅主");
		int barId = createBar("菜园");
		switchUser();
		register("13800000312", "pw", "小丙");
		follow(barId);
		publish(barId, "丙的帖子", "申请小宅主");
		// The second member applies for level 2 through the API, so the review list later shows
		// her application ahead of the one made through the form.
		call(APPLY, "servicecode", 10102052, "postbarid", barId, "goallevel", 2, "applyreason", "常来");
		switchUser();
		register("13800000313", "pw", "阿乙");
		follow(barId);

		// Bob: the service centre is for managers; the radial menu's apply item opens the form.
		PostBarActivity bar = openBar(barId, "菜园");
		// The third member is only a follower, so the manager item shows a toast and starts
		// nothing.
		click(bar, R.id.imageView_f);
		assertEquals("暂无管理权限", toast());
		click(bar, R.id.imageView_e);
		ApplyHouseMainActivity apply = next(bar, ApplyHouseMainActivity.class);
		assertEquals("宅务申请", text(apply.findViewById(R.id.title_name)));
		// The form checks in order: reason first, then accepted terms, then the chosen level's
		// conditions. Each failed step shows its own toast and stops there.
		click(apply, R.id.bt_apply);
		assertEquals("请填写申请理由", toast());
		type(apply, R.id.apply_reason, "我每天都来");
		click(apply, R.id.bt_apply);
		assertEquals("请阅读并接受宅务责任", toast());
		// Checking the box opens the terms in a dialog; its first child's text begins with the
		// big-owner conditions that lenientManagerRules set.
		click(apply, R.id.check_box);
		View terms = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertTrue(text(((ViewGroup) terms).getChildAt(0)).startsWith("申请大宅主：等级达到1级，发帖1篇，关注30天。"));
		// With no post yet, both levels fail on the post count.
		pick(apply, 1);
		assertEquals("大宅主", childText(apply.findViewById(R.id.xc_dropDown), 0));
		click(apply, R.id.bt_apply);
		assertEquals("发帖数量未达到申请大宅主条件", toast());
		pick(apply, 0);
		assertEquals("小宅主", childText(apply.findViewById(R.id.xc_dropDown), 0));
		click(apply, R.id.bt_apply);
		assertEquals("发帖数量未达到申请小宅主条件", toast());

		// With a post (the bar page shows him anew), the days followed count for a big owner only.
		publish(barId, "乙的帖子", "也想当小宅主");
		bar = openBar(barId, "菜园");
		click(bar, R.id.imageView_e);
		apply = next(bar, ApplyHouseMainActivity.class);
		type(apply, R.id.apply_reason, "我每天都来");
		((CheckBox) apply.findViewById(R.id.check_box)).setChecked(true);
		pick(apply, 1);
		click(apply, R.id.bt_apply);
		// Now he has one post; the big level still needs 30 days followed while the small level
		// needs none, so only the small application goes through.
		assertEquals("关注本宅天数未达到申请大宅主条件", toast());
		pick(apply, 0);
		click(apply, R.id.bt_apply);
		waitUntil(toastIs("申请已提交，请等待审核"));
		// Submitting the same application a second time is refused by the server.
		click(apply, R.id.bt_apply);
		waitUntil(toastIs("你已提交过申请，请等待审核"));

		// The big owner reviews: refuses Bob on the detail screen, agrees to Carol from her row.
		switchUser();
		login("13800000311", "pw");
		BarServiceCenterActivity centre = serviceCentre(barId, "菜园");
		click(centre, R.id.private_My_house);
		HouseServicesManageApplyActivity review = next(centre, HouseServicesManageApplyActivity.class);
		assertEquals("宅务审核", text(review.findViewById(R.id.title_name)));
		ListView applications = (ListView) review.findViewById(R.id.man_ser_apply_listview);
		// The review screen's first tab is empty; its second tab (rb2) lists both waiting
		// applications, the API one first.
		waitUntil(footerIs(applications, "暂无数据"));
		click(review, R.id.man_ser_apply_rb2);
		waitUntil(rowCount(applications, 2));
		assertEquals("小丙", text(row(applications, 0), R.id.handle_applylist_item_username));
		assertEquals("常来", text(row(applications, 0), R.id.handle_applylist_item_reason));
		assertEquals("阿乙", text(row(applications, 1), R.id.handle_applylist_item_username));

		// Position 2 is row 1, the form application, which opens on the detail screen.
		applications.performItemClick(null, 2, 0);
		HouseManageApplyHanlActivity decide = next(review, HouseManageApplyHanlActivity.class);
		assertEquals("申请处理", text(decide.findViewById(R.id.title_name)));
		assertEquals("申请用户: 阿乙", text(decide.findViewById(R.id.niName)));
		assertEquals("申请职位: 小宅主", text(decide.findViewById(R.id.apply_place)));
		assertEquals("申请理由: 我每天都来", text(decide.findViewById(R.id.apply_reason)));
		click(decide, R.id.bfrefuse);
		waitUntil(toastIs("已拒绝该申请"));
		// The refusal closes the application, so agreeing afterwards only brings the
		// already-handled toast.
		click(decide, R.id.bfagree);
		waitUntil(toastIs("该申请已处理"));

		// After the refresh only the API application is left. Agreeing from its row removes it and
		// makes her the bar's one level-2 manager.
		review.onRefresh();
		waitUntil(toastIs("刷新完成"));
		assertTrue(rowCount(applications, 1).call());
		row(applications, 0).findViewById(R.id.handle_applylist_item_agree).performClick();
		waitUntil(toastIs("已同意该申请"));
		assertTrue(rowCount(applications, 0).call());
		List<HouseManage> small = team(barId, 2);
		assertEquals(1, small.size());
		assertEquals("小丙", small.get(0).getNickName());
	}

	@Test
	public void serviceCentreTeamResignAndDismiss() throws Exception {
		lenientManagerRules();
		register("13800000321", "pw", "宅主");
		int barId = createBar("果园");
		// The owner's sign-in is what the centre's sign count and the exam screen's check-in count
		// show later.
		call(SIGN_IN, "servicecode", 10102007, "postbarid", barId);
		switchUser();
		register("13800000322", "pw", "小丙");
		smallOwnerApplies(barId);
		switchUser();
		register("13800000323", "pw", "阿乙");
		smallOwnerApplies(barId);
		switchUser();
		login("13800000321", "pw");
		// reqtype 1 accepts each waiting application, so the team ends up with one big owner and
		// two small ones.
		for (HouseManageApply each : applications(barId)) {
			call(DECIDE, "servicecode", 10102054, "postbarid", barId, "applyid", each.getApplyId(), "reqtype", 1);
		}

		// Bob, a small owner: no review, and he resigns from the team.
		switchUser();
		login("13800000323", "pw");
		BarServiceCenterActivity centre = serviceCentre(barId, "果园");
		click(centre, R.id.private_My_house);
		// A small owner's level is too low for the review item, so it only shows a toast.
		assertEquals("权限等级不够", toast());
		click(centre, R.id.get_examine);
		HouseServicesManageActivity team = next(centre, HouseServicesManageActivity.class);
		assertEquals("宅务团队", text(team.findViewById(R.id.title_name)));
		// Each header shows current over maximum members for its level: two of seven small owners
		// and one of three big owners.
		waitUntil(textIs(team, R.id.min_tv, "小宅主(2/7)"));
		waitUntil(textIs(team, R.id.max_tv, "大宅主(1/3)"));
		ListView small = (ListView) team.findViewById(R.id.min_listview);
		assertEquals("小丙", text(row(small, 0), R.id.user_name));
		// A small owner sees the action button only on his own row, where it reads resign.
		assertEquals(View.GONE, row(small, 0).findViewById(R.id.user_xieren).getVisibility());
		View mine = row(small, 1);
		assertEquals("阿乙", text(mine, R.id.user_name));
		assertEquals("卸任", text(mine, R.id.user_xieren));
		mine.findViewById(R.id.user_xieren).performClick();
		waitUntil(toastIs("卸任成功"));
		// The header drops from 2/7 to 1/7 right after the resignation succeeds.
		assertEquals("小宅主(1/7)", text(team.findViewById(R.id.min_tv)));
		click(centre, R.id.storm_monitors);
		next(centre, MyExaminationActivity.class);
		// The exam screen opens, but the server refuses its data to anyone other than the big
		// owner.
		waitUntil(toastIs("你不是本宅宅主"));

		// The big owner: the week's activity, his check-in assessment, dismissing Carol, resigning.
		switchUser();
		login("13800000321", "pw");
		centre = serviceCentre(barId, "果园");
		assertEquals("宅务中心", text(centre.findViewById(R.id.title_name)));
		// The values match the setup: fans 3 is the owner plus two followers, sign 1 is the
		// sign-in sent at the start, and newly added 2 is the two followers.
		waitUntil(textIs(centre, R.id.fans, "3"));
		assertEquals("1", text(centre.findViewById(R.id.sign)));
		assertEquals("2", text(centre.findViewById(R.id.newly_added)));
		click(centre, R.id.storm_monitors);
		MyExaminationActivity exam = next(centre, MyExaminationActivity.class);
		waitUntil(textIs(exam, R.id.lastCheckinsCount, "1"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(exam.findViewById(R.id.date_time)));
		// Recommending hands the bar to the edit screen as a RecommendPostBar extra.
		click(centre, R.id.recommend_to_friend);
		assertEquals("果园", ((RecommendPostBar) started(EditStickDataActivity.class)
				.getSerializableExtra("RECOMMENDPOSTBAR")).getPostBarName());

		click(centre, R.id.get_examine);
		team = next(centre, HouseServicesManageActivity.class);
		waitUntil(textIs(team, R.id.min_tv, "小宅主(1/7)"));
		small = (ListView) team.findViewById(R.id.min_listview);
		// For the big owner, the button on another member's row reads dismiss; using it takes the
		// count from 1/7 to 0/7.
		assertEquals("解聘", text(row(small, 0), R.id.user_xieren));
		row(small, 0).findViewById(R.id.user_xieren).performClick();
		waitUntil(toastIs("解聘成功"));
		assertEquals("小宅主(0/7)", text(team.findViewById(R.id.min_tv)));
		ListView big = (ListView) team.findViewById(R.id.max_listview);
		View own = row(big, 0);
		assertEquals("宅主", text(own, R.id.user_name));
		assertEquals("卸任", text(own, R.id.user_xieren));
		// The big owner can resign as well, which leaves the bar with no managers at any level.
		own.findViewById(R.id.user_xieren).performClick();
		waitUntil(toastIs("卸任成功"));
		assertEquals("大宅主(0/3)", text(team.findViewById(R.id.max_tv)));
		assertEquals(0, team(barId, 0).size());
	}

	@Test
	public void bannedUsersListDetailsAndLift() throws Exception {
		register("13800000331", "pw", "宅主");
		int barId = createBar("花园");
		switchUser();
		register("13800000332", "pw", "阿乙");
		follow(barId);
		// Each account id is read right after registering, while that user is still the one logged
		// in.
		int bob = HomesteadApplication.getUserInfo().getAccountId();
		switchUser();
		register("13800000333", "pw", "阿丙");
		follow(barId);
		int carol = HomesteadApplication.getUserInfo().getAccountId();
		switchUser();
		login("13800000331", "pw");
		// locktype 4 shows on screen as a span counted in days, and locktype 1 below as one
		// counted in hours.
		ban(barId, bob, 4, "广告");

		BarServiceCenterActivity centre = serviceCentre(barId, "花园");
		click(centre, R.id.enclosure_blacklist);
		BlockedUsersActivity blocked = next(centre, BlockedUsersActivity.class);
		assertEquals("封禁用户", text(blocked.findViewById(R.id.title_name)));
		ListView list = (ListView) blocked.findViewById(R.id.common_listview);
		waitUntil(rowCount(list, 1));
		assertEquals("阿乙", text(row(list, 0), R.id.tv_locked_users_lit_username));
		assertEquals("(0/1)天", text(row(list, 0), R.id.tv_locked_users_lit_time));

		// Position 1 is the list's only row.
		list.performItemClick(null, 1, 0);
		LockedUsersDetailsActivity details = next(blocked, LockedUsersDetailsActivity.class);
		assertEquals("开始处理", text(details.findViewById(R.id.title_name)));
		assertEquals("用户：阿乙", text(details.findViewById(R.id.niName)));
		assertEquals("已封禁：1天", text(details.findViewById(R.id.locked_time)));
		assertEquals("封禁原因：广告", text(details.findViewById(R.id.locked_reason)));
		assertTrue(text(details.findViewById(R.id.bean_time)).startsWith("解封时间：20"));
		// The first lift succeeds; the second is refused because the ban is already gone.
		click(details, R.id.bt_jiefeng);
		waitUntil(toastIs("解封成功"));
		click(details, R.id.bt_jiefeng);
		waitUntil(toastIs("该用户未被封禁"));

		// Back on the list a pull shows the ban gone; a new one is lifted from its row.
		blocked.onRefresh();
		// With nothing left, the footer reads no more and no rows remain.
		waitUntil(footerIs(list, "没有更多了"));
		assertTrue(rowCount(list, 0).call());
		ban(barId, bob, 1, "灌水");
		ban(barId, carol, 1, "灌水");
		blocked.onRefresh();
		waitUntil(rowCount(list, 2));
		assertEquals("(0/1)时", text(row(list, 0), R.id.tv_locked_users_lit_time));
		// Both rows are lifted before either reply comes; each reply removes its own row.
		row(list, 0).findViewById(R.id.tv_locked_buttom_jiefeng).performClick();
		row(list, 1).findViewById(R.id.tv_locked_buttom_jiefeng).performClick();
		// Each reply removes only its own row, so both rows go and the last toast is the success
		// one.
		waitUntil(rowCount(list, 0));
		assertEquals("解封成功", toast());
	}

	@Test
	public void systemMessagesTellOfTheManagersActions() throws Exception {
		lenientManagerRules();
		register("13800000341", "pw", "宅主");
		int barId = createBar("竹园");
		switchUser();
		register("13800000342", "pw", "阿乙");
		int bob = HomesteadApplication.getUserInfo().getAccountId();
		// The member applies and joins the team as a small owner; the two posts below are the ones
		// the owner deletes and pins.
		smallOwnerApplies(barId);
		int doomed = publish(barId, "要删的帖子", "广告");
		int pinned = publish(barId, "好帖", "竹子长得快");
		switchUser();
		login("13800000341", "pw");
		// The owner acts in this order: accept, dismiss, delete a post, ban, pin. Each action
		// leaves one system message for the member.
		call(DECIDE, "servicecode", 10102054, "postbarid", barId, "applyid", applications(barId).get(0).getApplyId(),
				"reqtype", 1);
		call(new Sender() {
			public void send(RequestParams p, ResultCallback c) {
				ApiClient.requestDismissal(p, c);
			}
		}, "servicecode", 10102059, "postbarid", barId, "taccountid", bob);
		call(new Sender() {
			public void send(RequestParams p, ResultCallback c) {
				ApiClient.deletePost(p, c);
			}
		}, "servicecode", 10102015, "postid", doomed);
		ban(barId, bob, 1, "灌水");
		call(new Sender() {
			public void send(RequestParams p, ResultCallback c) {
				ApiClient.setPostStatus(p, c);
			}
		}, "servicecode", 10102032, "postid", pinned, "typeid", 1);

		switchUser();
		login("13800000342", "pw");
		// The ban is in force: posting is refused with a text that starts with the muted notice.
		assertTrue(refused(new Sender() {
			public void send(RequestParams p, ResultCallback c) {
				ApiClient.sendPost(p, c);
			}
		}, "servicecode", 10102014, "postbarid", barId, "posttitle", "还能发吗", "postcontent", "试试").startsWith("你已被本宅禁言"));

		// A push tap opens the messages on the tab it names ("FLAGS" as text).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotReadMsgActivity.class);
		intent.putExtra("FLAGS", "3");
		NotReadMsgActivity messages = open(NotReadMsgActivity.class, intent);
		MessageTabFragment tabs = tabs(messages);
		// "3" opens tab index 2, the system messages.
		assertEquals(2, pager(tabs).getCurrentItem());
		ListView notices = list(tabs, 2, R.id.msg_listview);
		// Five notices, newest first, so the table lists the actions in reverse: pin, ban, delete,
		// dismissal, acceptance.
		waitUntil(rowCount(notices, 5));
		String[][] expected = { { "广播", "「竹园」置顶了帖子《好帖》" }, { "禁言通知", "你在「竹园」被禁言1小时，原因：灌水" },
				{ "删帖通知", "你在「竹园」的帖子《要删的帖子》已被宅主删除" }, { "解聘通知", "你已被解除「竹园」小宅主职务" },
				{ "大宅主考核通知", "你申请「竹园」小宅主的考核已通过" } };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], text(row(notices, i), R.id.title));
			assertEquals(expected[i][1], text(row(notices, i), R.id.content));
		}

		// Position 2 is the ban notice, which starts nothing. The main looper is idled first so
		// that any start would already have been recorded.
		notices.performItemClick(null, 2, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Position 1 is the pin broadcast, which opens the pinned post at floor 0.
		notices.performItemClick(null, 1, 0);
		Intent opened = started(PostBarDetailsActivity.class);
		assertEquals(pinned, opened.getIntExtra("POSTID", -1));
		assertEquals(0, opened.getIntExtra("POSTFLOOR", -1));
	}

	@Test
	public void managerScreensCloseWithoutTheirBarOrRecord() throws Exception {
		// With no stored bar data and a null intent, each manager screen finishes while it is
		// being created.
		HomesteadApplication.setPostBarStickData(null);
		assertTrue(open(BarServiceCenterActivity.class, null).isFinishing());
		assertTrue(open(MyExaminationActivity.class, null).isFinishing());
		assertTrue(open(HouseManageApplyHanlActivity.class, null).isFinishing());
		assertTrue(open(LockedUsersDetailsActivity.class, null).isFinishing());
	}

	// ---- helpers ----

	private static MessageTabFragment tabs(NotReadMsgActivity activity) {
		// The tab fragment is looked up by its id in the messages screen's layout.
		return (MessageTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.not_read_msg_fragment);
	}

	private static ViewPager pager(MessageTabFragment tabs) {
		return (ViewPager) tabs.getView().findViewById(R.id.vp);
	}

	/** The list view (by id) of the message tab at index, after tapping that tab. */
	private static ListView list(MessageTabFragment tabs, int tab, int id) throws Exception {
		((ViewGroup) tabs.getView().findViewById(R.id.tabLayout)).getChildAt(tab).performClick();
		// Idling lets the tab click reach the pager and lets the page fragment create its view
		// before either is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(tab, pager(tabs).getCurrentItem());
		// fragments is indexed like the tabs, so entry tab is the page that holds the wanted list.
		Fragment page = tabs.fragments.get(tab);
		assertNotNull("tab " + tab + " shown", page.getView());
		return (ListView) page.getView().findViewById(id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Child i of a view group (a picker's title) as text. */
	private static String childText(View group, int i) {
		return text(((ViewGroup) group).getChildAt(i));
	}

	private static Callable<Boolean> footerIs(final ListView list, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// The footer's hint is read on each poll, so the condition turns true once the
				// list has shown that footer state.
				return text.equals(text(list.findViewById(R.id.more_footer_hint_textview)));
			}
		};
	}

	/** Opens the application form's level picker and taps row i (0 小宅主, 1 大宅主). */
	private static void pick(ApplyHouseMainActivity apply, int i) {
		click(apply, R.id.xc_dropDown);
		// The level list is the content of the latest popup window. The row clicked is built
		// afresh by the adapter for index i, not taken from the screen.
		ListView levels = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		levels.getAdapter().getView(i, null, levels).findViewById(R.id.linearlayout_letter_item).performClick();
	}

	/** The bar page's radial item for managers opens the service centre. */
	private static BarServiceCenterActivity serviceCentre(int barId, String name) throws Exception {
		PostBarActivity bar = openBar(barId, name);
		click(bar, R.id.imageView_f);
		return next(bar, BarServiceCenterActivity.class);
	}

	/** The server's unread counts for the logged-in user, as the bar page asks for them. */
	private static JSONObject unreadCounts() throws Exception {
		// msgtype 2 is sent as the bar page sends it; the result is turned into a string and
		// parsed as JSON, whatever type the callback gave.
		Object counts = call(new Sender() {
			public void send(RequestParams p, ResultCallback c) {
				ApiClient.getNotReadMsgCount(p, c);
			}
		}, "servicecode", 10102060, "msgtype", 2);
		return JSON.parseObject(counts.toString());
	}

	/** Forgets the logged-in user as logging out does, and the saved login and guide flag. */
	private static void switchUser() {
		Context context = RuntimeEnvironment.getApplication();
		// The database must be closed first because it is looked up by the current user's account
		// id; once setUserInfo(null) has run, getUserInfo() returns null.
		PostBarDatabase.getInstance(context, HomesteadApplication.getUserInfo().getAccountId()).close();
		HomesteadApplication.setUserInfo(null);
		// commit writes at once, so the next login screen finds no saved login.
		context.getSharedPreferences("homestead", Context.MODE_PRIVATE).edit().clear().commit();
	}

	private static MainActivity login(String phone, String password) throws Exception {
		// The login screen is opened with no intent and the test waits for the main screen that a
		// successful login starts.
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.account, phone);
		type(login, R.id.password, password);
		click(login, R.id.login);
		return next(login, MainActivity.class);
	}

	/**
	 * Lets each helper choose the ApiClient method, while answer builds the parameters and waits
	 * for the reply.
	 */
	private interface Sender {
		void send(RequestParams params, ResultCallback callback);
	}

	/** Sends a request the way the app's screens do (as the logged-in user) and waits for success. */
	private static Object call(Sender sender, Object... pairs) throws Exception {
		Object[] answer = answer(sender, pairs);
		// On failure, answer[1] becomes the assertion message.
		assertTrue(String.valueOf(answer[1]), (Boolean) answer[0]);
		return answer[1];
	}

	/** As call, for a request the server refuses; the refusal's text. */
	private static String refused(Sender sender, Object... pairs) throws Exception {
		// The refusal must be a failed callback; its result, often a message, is returned as text.
		Object[] answer = answer(sender, pairs);
		assertFalse((Boolean) answer[0]);
		return String.valueOf(answer[1]);
	}

	private static Object[] answer(Sender sender, Object... pairs) throws Exception {
		UserInfo me = HomesteadApplication.getUserInfo();
		// The same time goes into both the token and the timestamp, so the token stays tied to the
		// timestamp sent with it.
		long time = System.currentTimeMillis();
		KeyValueStore data = new RequestParamBuilder();
		data.putInt("accountid", me.getAccountId());
		data.putString("clienttoken", Md5Util.md5(me.getClientKey() + time));
		data.putString("imeistr", "test");
		data.putLong("timestamp", time);
		// pairs holds keys and values in turn, and each key must be a String. An odd count fails
		// with an index out of bounds on the last key.
		for (int i = 0; i < pairs.length; i += 2) {
			data.put((String) pairs[i], pairs[i + 1]);
		}
		RequestParams params = new RequestParams();
		// The whole map is encrypted into the single data body parameter.
		params.addBodyParameter("data", DataEncryptor.encrypt(data.getValues()));
		// answer[0] stays null until the callback sets it, which is what the wait below polls.
		// answer[0] is the success flag and answer[1] the result.
		final Object[] answer = new Object[2];
		sender.send(params, new ResultCallback() {
			public void onReqResult(boolean ok, Object result) {
				answer[0] = ok;
				answer[1] = result;
			}
		});
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return answer[0] != null;
			}
		});
		return answer;
	}

	/** Publishes a post in the bar; its id. */
	@SuppressWarnings("unchecked")
	private static int publish(int barId, String title, String content) throws Exception {
		call(new Sender() {
			public void send(RequestParams p, ResultCallback c) {
				ApiClient.sendPost(p, c);
			}
		}, "servicecode", 10102014, "postbarid", barId, "posttitle", title, "postcontent", content);
		List<CardPost> posts = (List<CardPost>) call(new Sender() {
			public void send(RequestParams p, ResultCallback c) {
				ApiClient.getPostList(p, c);
			}
		}, "servicecode", 10102022, "postbarid", barId, "pageindex", 1, "pagesize", 20);
		// Only page 1, at up to 20 posts, is searched, and the first post with that title wins. A
		// title not found there fails the test.
		for (CardPost post : posts) {
			if (post.getPostTitle().equals(title)) {
				return post.getPostId();
			}
		}
		throw new AssertionError("post not listed: " + title);
	}

	/**
	 * Senders used by more than one test or helper are kept as constants.
	 */
	private static final Sender APPLY = new Sender() {
		public void send(RequestParams p, ResultCallback c) {
			ApiClient.applyHouseService(p, c);
		}
	};
	private static final Sender DECIDE = new Sender() {
		public void send(RequestParams p, ResultCallback c) {
			ApiClient.handleManageApply(p, c);
		}
	};
	private static final Sender SIGN_IN = new Sender() {
		public void send(RequestParams p, ResultCallback c) {
			ApiClient.signIn(p, c);
		}
	};
	private static final Sender BAN = new Sender() {
		public void send(RequestParams p, ResultCallback c) {
			ApiClient.sendPostBlock(p, c);
		}
	};

	/** Restarts the server with manager rules a new member meets: level 1, one post, 30 days (big) or none (small). */
	private void lenientManagerRules() throws Exception {
		// The running server is stopped. Its seed is then copied with managerRules replaced: the
		// high level needs level 1, one post and 30 days, and the low level the same with 0 days.
		server.stop();
		JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/standin/seed.json").toPath()), "UTF-8"));
		seed.put("managerRules", JSON.parseObject(
				"{\"high\": {\"level\": 1, \"posts\": 1, \"days\": 30}, \"low\": {\"level\": 1, \"posts\": 1, \"days\": 0}}"));
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.toJSONString().getBytes("UTF-8"));
		// The property names the temporary seed only while startServer runs, and it is cleared
		// even if starting fails.
		System.setProperty("standin.seed", file.getPath());
		try {
			startServer();
		} finally {
			System.clearProperty("standin.seed");
		}
	}

	/** The logged-in manager bans the account in the bar (locktype 1-6) as the ban screen does. */
	private static void ban(int barId, int accountId, int lockType, String reason) throws Exception {
		// The ban is sent in the logged-in manager's name as faccountid.
		call(BAN, "servicecode", 10102038, "faccountid", HomesteadApplication.getUserInfo().getAccountId(),
				"taccountid", accountId, "locktype", lockType, "lockreason", reason, "postbarid", barId);
	}

	/** A new bar made by the logged-in user, who becomes its big owner; its id. */
	private static int createBar(String name) throws Exception {
		RecommendPostBar bar = (RecommendPostBar) call(new Sender() {
			public void send(RequestParams p, ResultCallback c) {
				ApiClient.createPostBar(p, c);
			}
		}, "servicecode", 10102002, "postbarname", name);
		// The id comes from the created bar that the server returns.
		return bar.getPostBarId();
	}

	private static void follow(int barId) throws Exception {
		// The logged-in user's nickname is sent along with the follow.
		call(new Sender() {
			public void send(RequestParams p, ResultCallback c) {
				ApiClient.followPostBar(p, c);
			}
		}, "servicecode", 10102005, "postbarid", barId, "nickname", HomesteadApplication.getUserInfo().getNickName());
	}

	/** The logged-in user follows the bar, posts in it and applies to be a small owner. */
	private static void smallOwnerApplies(int barId) throws Exception {
		follow(barId);
		// The title is built from the nickname, so each member's post title differs and publish
		// matches the right post.
		publish(barId, HomesteadApplication.getUserInfo().getNickName() + "的帖子", "我想当小宅主");
		call(APPLY, "servicecode", 10102052, "postbarid", barId, "goallevel", 2, "applyreason", "常来");
	}

	/** The waiting applications to be a small owner of the bar (as its big owner sees them). */
	@SuppressWarnings("unchecked")
	private static List<HouseManageApply> applications(int barId) throws Exception {
		// reqtype 2 is the list this class treats as waiting applications; only the first 20 are
		// returned.
		return (List<HouseManageApply>) call(new Sender() {
			public void send(RequestParams p, ResultCallback c) {
				ApiClient.getManageApplyList(p, c);
			}
		}, "servicecode", 10102053, "postbarid", barId, "reqtype", 2, "pageindex", 1, "pagesize", 20);
	}

	/** The bar's managers of level (0: all). */
	@SuppressWarnings("unchecked")
	private static List<HouseManage> team(int barId, int level) throws Exception {
		// reqlevel is passed through as given; 0 returns the whole team, as the resign test's
		// final check relies on.
		return (List<HouseManage>) call(new Sender() {
			public void send(RequestParams p, ResultCallback c) {
				ApiClient.requestHouseManagers(p, c);
			}
		}, "servicecode", 10102055, "postbarid", barId, "reqlevel", level);
	}

	/** A reply floor on the post; its id. */
	private static int reply(int postId, String content) throws Exception {
		Object floor = call(new Sender() {
			public void send(RequestParams p, ResultCallback c) {
				ApiClient.sendReply(p, c);
			}
		}, "servicecode", 10102016, "postid", postId, "content", content, "imgname", "", "addposition", "");
		// The server answers with the new floor as JSON, and its replyId is the floor id the other
		// helpers use.
		return JSON.parseObject(floor.toString()).getIntValue("replyId");
	}

	/** A comment in the floor to its author. */
	private static void comment(int floorId, String content) throws Exception {
		// toaccountid is sent as 0; the replies test shows the comment still reaches the floor's
		// author.
		call(new Sender() {
			public void send(RequestParams p, ResultCallback c) {
				ApiClient.sendFloorComment(p, c);
			}
		}, "servicecode", 10102018, "replyid", floorId, "toaccountid", 0, "content", content, "addposition", "");
	}
}
