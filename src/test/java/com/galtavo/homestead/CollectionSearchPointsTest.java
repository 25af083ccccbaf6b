/*
 * Robolectric tests that drive the app's screens against a test server: bar, post and news search
 * with per-kind search history, collecting posts, the locally stored browse history, paged "my
 * posts", the daily check-in and wallet, and the shop. Content is made through post(), which goes
 * through the real composer and counts ids in the posts field, so a test's expected post ids
 * depend on the order of its post() calls. Results come in asynchronously, so most checks pass a
 * condition to waitUntil instead of asserting at once. The helpers work in data rows: rows() and
 * shownRow() take header and footer views off the adapter positions.
 */
package com.galtavo.homestead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.galtavo.homestead.activity.BrowseHistoryActivity;
import com.galtavo.homestead.activity.CashExplainActivity;
import com.galtavo.homestead.activity.CreatePostbarActivity;
import com.galtavo.homestead.activity.LoginActivity;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.activity.MyCollectionActivity;
import com.galtavo.homestead.activity.MyPostActivity;
import com.galtavo.homestead.activity.PciActivity;
import com.galtavo.homestead.activity.PostBarActivity;
import com.galtavo.homestead.activity.PostBarDetailsActivity;
import com.galtavo.homestead.activity.PostClassifyDetails;
import com.galtavo.homestead.activity.SearchActivity;
import com.galtavo.homestead.activity.SearchInfoPostActivity;
import com.galtavo.homestead.activity.SendPostActivity;
import com.galtavo.homestead.activity.ShoppingMallActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.cache.PostBarDatabase;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Search, collections and browse history, points and the shop. */
public class CollectionSearchPointsTest extends AppTestCase {

	// ---- Search ----

	@Test
	public void barSearchFromHomeFollowsOpensAndOffersToCreate() throws Exception {
		MainActivity main = register("13600000001", "pw", "搜索者");
		// The search box sits in the root view of the first home tab. Clicking it must start
		// SearchActivity, which next() fetches from main.
		main.mainFragment.tabs.get(0).rootView.findViewById(R.id.search_layout).performClick();
		SearchActivity search = next(main, SearchActivity.class);
		assertEquals("搜索", title(search));
		// Bar search ("soubar") is the kind already selected when the screen opens.
		assertTrue(((RadioButton) search.findViewById(R.id.soubar)).isChecked());

		type(search, R.id.auto_content, "动");
		click(search, R.id.img_search);
		// shownList, not findViewById, because the result list only shows once its fragment is
		// added.
		ListView bars = shownList(search, R.id.listView);
		waitUntil(rowCount(bars, 1));
		assertEquals("动漫", rowText(bars, 0, R.id.include_h_tv_nickname));
		assertEquals("新番、老番、补番，聊聊你最近在看的动画。", rowText(bars, 0, R.id.recommbar_tv_summary));
		// No bar is named exactly "动": the row offering to create it shows.
		View create = search.findViewById(R.id.layout_top_title);
		assertEquals(View.VISIBLE, create.getVisibility());
		assertEquals("动", ((TextView) search.findViewById(R.id.tv_title)).getText().toString());
		click(search, R.id.btn_new_bar);
		// The create button hands the typed text, not the matched bar's name, to the create screen
		// under "POSTBARNAME".
		assertEquals("动", started(CreatePostbarActivity.class).getStringExtra("POSTBARNAME"));

		final View follow = shownRow(bars, 0).findViewById(R.id.include_h_iv_followbarstate);
		follow.performClick();
		// The follow icon only turns GONE after the follow request finishes, so the test polls its
		// visibility instead of asserting straight after the click.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return follow.getVisibility() == View.GONE;
			}
		});
		shadowOf(bars).performItemClick(0);
		Intent bar = started(PostBarActivity.class);
		assertEquals(1, bar.getIntExtra("POSTBARID", -1));
		assertEquals("动漫", bar.getStringExtra("POSTBARNAME"));

		// The exact name hides the create row; the follow is the server's.
		type(search, R.id.auto_content, "动漫");
		click(search, R.id.img_search);
		final ListView again = shownList(search, R.id.listView);
		// The row is read again from a new search. A follow count of 1 here comes from the earlier
		// tap, not from local state on the old row.
		waitUntil(rowCount(again, 1));
		assertEquals(View.GONE, search.findViewById(R.id.layout_top_title).getVisibility());
		assertEquals("关注1 贴子0", rowText(again, 0, R.id.follow_info));
	}

	@Test
	public void postSearchOpensThePost() throws Exception {
		register("13600000002", "pw", "找帖");
		// Call order sets the ids: "掌机推荐" in bar 2 gets 1 and "新番推荐" in bar 1 gets 2. The newer
		// post is expected at row 0.
		post(2, "掌机推荐", "续航最好的是哪台");
		post(1, "新番推荐", "本季必看");
		SearchActivity search = open(SearchActivity.class, null);
		((RadioButton) search.findViewById(R.id.soutie)).setChecked(true);
		type(search, R.id.auto_content, "推荐");
		click(search, R.id.img_search);
		// Post results use ListView01, not the listView used by bar results.
		ListView posts = shownList(search, R.id.ListView01);
		waitUntil(rowCount(posts, 2));
		assertEquals("新番推荐", rowText(posts, 0, R.id.include_item_postsdetail_tv_title));
		assertEquals("本季必看", rowText(posts, 0, R.id.include_item_postsdetail_tv_content));
		assertEquals("动漫", rowText(posts, 0, R.id.include_tv_postname));
		String time = rowText(posts, 0, R.id.include_item_postsdetail_tv_replytime);
		// The reply time is either relative (ending in "前") or today's date as yyyy-MM-dd. Both
		// forms are accepted.
		assertTrue(time, time.endsWith("前") || time.equals(DateUtils.formatDate("yyyy-MM-dd", System.currentTimeMillis())));
		assertEquals("掌机推荐", rowText(posts, 1, R.id.include_item_postsdetail_tv_title));

		// Row 1 is "掌机推荐", post id 1 in bar 2. Opening it sets the stick data to bar 2 and stores
		// the read marker "@1".
		shadowOf(posts).performItemClick(1);
		Intent details = started(PostBarDetailsActivity.class);
		assertEquals("掌机推荐", ((CardPost) details.getSerializableExtra("CARDPOST")).getPostTitle());
		// POSTID comes back as a Serializable, so it only equals the boxed 1 if it was put as an
		// Integer.
		assertEquals(1, details.getSerializableExtra("POSTID"));
		assertEquals(2, HomesteadApplication.getPostBarStickData().getPostBarID());
		assertEquals("@1", PrefsUtils.getString(search, "key_has_read_news", ""));
	}

	@Test
	public void searchHistoryIsKeptFilteredAndSearchedAgain() throws Exception {
		register("13600000003", "pw", "记性好");
		SearchActivity search = open(SearchActivity.class, null);
		// An empty search does nothing.
		click(search, R.id.img_search);
		// With an empty box, the history panel (emptyView) stays hidden, so the click did nothing.
		assertEquals(View.GONE, search.findViewById(R.id.emptyView).getVisibility());
		// Each search must return its bar before the next one starts, so all three keys are saved
		// to history in this order.
		for (String key : new String[] { "游戏", "动漫", "动" }) {
			type(search, R.id.auto_content, key);
			click(search, R.id.img_search);
			waitUntil(rowCount(shownList(search, R.id.listView), 1));
		}
		type(search, R.id.auto_content, "");
		ListView history = shownList(search, R.id.lvItems);
		assertTrue(history.isShown());
		assertEquals(View.VISIBLE, search.findViewById(R.id.emptyView).getVisibility());
		// History is newest first: "动" at row 0 and "游戏", the first search, at row 2.
		assertEquals(3, rows(history));
		assertEquals("动", rowText(history, 0, R.id.adtTV));
		assertEquals("游戏", rowText(history, 2, R.id.adtTV));
		type(search, R.id.auto_content, "动");
		// Typing "动" narrows the three entries to the two that match it, "动" and "动漫".
		assertEquals(2, rows(history));
		assertEquals("动漫", rowText(history, 1, R.id.adtTV));
		// Other kinds keep their own history.
		((RadioButton) search.findViewById(R.id.souren)).setChecked(true);
		type(search, R.id.auto_content, "");
		// Person search ("souren") has its own history, which is empty. Switching back to bars
		// brings the three entries back.
		assertEquals(0, rows(history));
		((RadioButton) search.findViewById(R.id.soubar)).setChecked(true);
		assertEquals(3, rows(history));

		shadowOf(history).performItemClick(2);
		// Tapping a history row copies it into the box and searches again.
		assertEquals("游戏", ((TextView) search.findViewById(R.id.auto_content)).getText().toString());
		ListView bars = shownList(search, R.id.listView);
		waitUntil(rowCount(bars, 1));
		assertEquals("游戏", rowText(bars, 0, R.id.include_h_tv_nickname));
		// The stored history is comma-joined, newest first, and "游戏" moves to the front instead of
		// being saved a second time.
		assertEquals("游戏,动,动漫", PrefsUtils.getString(search, "search_bar_history", ""));
	}

	@Test
	public void searchWithoutAUserOpensLogin() throws Exception {
		// No register call, so there is no user. The search goes to login and stores no history.
		SearchActivity search = open(SearchActivity.class, null);
		type(search, R.id.auto_content, "动漫");
		click(search, R.id.img_search);
		started(LoginActivity.class);
		assertEquals("", PrefsUtils.getString(search, "search_bar_history", ""));
	}

	@Test
	public void infoPostSearchOpensTheArticle() throws Exception {
		register("13600000004", "pw", "看资讯");
		SearchInfoPostActivity search = open(SearchInfoPostActivity.class, null);
		assertEquals("搜索资讯", title(search));
		// The news search screen hides the radio group, so it has a single kind.
		assertEquals(View.GONE, search.findViewById(R.id.search_rg).getVisibility());
		type(search, R.id.auto_content, "新番");
		click(search, R.id.img_search);
		ListView news = shownList(search, R.id.listView);
		waitUntil(rowCount(news, 1));
		assertEquals("本季新番开播时间表", rowText(news, 0, R.id.news_text_title));
		shadowOf(news).performItemClick(0);
		Intent article = started(PostClassifyDetails.class);
		assertEquals("本季新番开播时间表", article.getStringExtra("title"));
		assertEquals("整理了本季主要新番的首播日期和播出平台。", article.getStringExtra("content"));
		// The read marker is the article's ADVID with "@" in front, the same form as the post
		// marker in the post search test.
		assertEquals("@" + article.getStringExtra("ADVID"), PrefsUtils.getString(search, "key_has_read_Information", ""));
		assertEquals("新番", PrefsUtils.getString(search, "search_info_post_history", ""));
	}

	// ---- Collections and history ----

	@Test
	public void collectionListsOpensAndRemoves() throws Exception {
		MainActivity main = register("13600000005", "pw", "收藏家");
		int postId = post(1, "值得收藏", "收藏我");
		// Collected from the post screen.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), PostBarDetailsActivity.class);
		// POSTFLOOR 0, together with POSTID, is the extra pair this test uses to open the details
		// screen.
		open.putExtra("POSTID", postId);
		open.putExtra("POSTFLOOR", 0);
		final PostBarDetailsActivity details = open(PostBarDetailsActivity.class, open);
		// The details are fetched, so the test waits for the title to arrive before opening the
		// menu.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "值得收藏".equals(((TextView) details.findViewById(R.id.tv_post_title)).getText().toString());
			}
		});
		click(details, R.id.tvActionBarRight);
		// The action-bar button shows a PopupWindow. Robolectric's shadow application gives the
		// latest one, which holds the collect item.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.tv_shoucang).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The collect counts as done once postId appears in
				// HomesteadApplication.getSecondIdList().
				return HomesteadApplication.getSecondIdList().contains(postId);
			}
		});

		main.menuFragment.getView().findViewById(R.id.user_collect).performClick();
		MyCollectionActivity collection = next(main, MyCollectionActivity.class);
		assertEquals("我的收藏", title(collection));
		ListView list = (ListView) collection.findViewById(R.id.cardPostListView);
		waitUntil(rowCount(list, 1));
		assertEquals("值得收藏", rowText(list, 0, R.id.card_post_item_title));
		assertEquals("收藏家", rowText(list, 0, R.id.card_post_item_nick_name));
		// performItemClick takes an adapter position, so the header count is added to reach data
		// row 0.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent opened = started(PostBarDetailsActivity.class);
		assertEquals(postId, opened.getSerializableExtra("POSTID"));
		assertEquals(1, HomesteadApplication.getPostBarStickData().getPostBarID());

		View row = shownRow(list, 0);
		((SwipeLayout) row.findViewById(R.id.layout_right_delete)).open();
		row.findViewById(R.id.card_post_item_delete).performClick();
		waitUntil(rowCount(list, 0));
		assertFalse(HomesteadApplication.getSecondIdList().contains(postId));
		// A fresh collection screen loading no rows shows the removal did not only change the old
		// screen's adapter.
		ListView reopened = (ListView) open(MyCollectionActivity.class, null).findViewById(R.id.cardPostListView);
		waitUntil(footerIs(reopened, "没有更多了"));
		assertEquals(0, rows(reopened));
	}

	@Test
	public void browseHistoryFiltersOpensAndDeletes() throws Exception {
		MainActivity main = register("13600000006", "pw", "看客");
		// PostBarDatabase is opened per account, so entries must be saved under the account
		// register just created.
		int accountId = HomesteadApplication.getUserInfo().getAccountId();
		int postId = post(2, "今天看过", "今天");
		// Two entries in the local history: one read today, one a month ago from a bar since gone.
		PostBarDatabase db = PostBarDatabase.getInstance(RuntimeEnvironment.getApplication(), accountId);
		// 30 days is 2,592,000,000 ms, above int's 2,147,483,647. The 30L makes the product long
		// so it does not overflow.
		long monthAgo = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
		// Bar 99 and id postId + 100 do not exist on the server. The open test below relies on
		// that.
		db.saveRecord(historyEntry(postId + 100, 99, "很久以前", monthAgo));
		db.saveRecord(historyEntry(postId, 2, "今天看过", System.currentTimeMillis()));

		main.menuFragment.getView().findViewById(R.id.user_flower).performClick();
		BrowseHistoryActivity history = next(main, BrowseHistoryActivity.class);
		assertEquals("浏览历史", title(history));
		ListView list = (ListView) history.findViewById(R.id.common_listview);
		// Newest first: today's entry at row 0, the month-old one at row 1.
		assertEquals(2, rows(list));
		assertEquals("今天看过", rowText(list, 0, R.id.card_post_item_title));
		assertEquals("很久以前", rowText(list, 1, R.id.card_post_item_title));
		((RadioButton) history.findViewById(R.id.rl_browse_history_rb_week)).setChecked(true);
		// The week filter drops the 30-day-old entry. Today leaves the same single entry.
		assertEquals(1, rows(list));
		((RadioButton) history.findViewById(R.id.rl_browse_history_rb_today)).setChecked(true);
		assertEquals(1, rows(list));
		((RadioButton) history.findViewById(R.id.rl_browse_history_rb_all)).setChecked(true);

		// The old post's bar is gone: nothing opens.
		shadowOf(list).performItemClick(list.getHeaderViewsCount() + 1);
		// The stale entry only shows a toast, and no details screen is started.
		waitUntil(toastIs("网络连接失败"));
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent opened = started(PostBarDetailsActivity.class);
		assertEquals(postId, opened.getSerializableExtra("POSTID"));

		View row = shownRow(list, 1);
		((SwipeLayout) row.findViewById(R.id.layout_right_delete)).open();
		row.findViewById(R.id.card_post_item_delete).performClick();
		// Deleting from history changes the list at once, with no wait, and a fresh screen
		// confirms the local database lost the entry.
		assertEquals(1, rows(list));
		ListView reopened = (ListView) open(BrowseHistoryActivity.class, null).findViewById(R.id.common_listview);
		assertEquals(1, rows(reopened));
		assertEquals("今天看过", rowText(reopened, 0, R.id.card_post_item_title));
	}

	@Test
	public void deletingARowScrolledIntoViewDeletesThatEntry() throws Exception {
		register("13600000012", "pw", "翻页");
		PostBarDatabase db = PostBarDatabase.getInstance(RuntimeEnvironment.getApplication(),
				HomesteadApplication.getUserInfo().getAccountId());
		long now = System.currentTimeMillis();
		// Entry i is i minutes old, so "历史1" is newest (row 0) and "历史12" is oldest (row 11).
		for (int i = 1; i <= 12; i++) {
			db.saveRecord(historyEntry(i, 1, "历史" + i, now - i * 60000L));
		}
		BrowseHistoryActivity history = open(BrowseHistoryActivity.class, null);
		ListView list = (ListView) history.findViewById(R.id.common_listview);
		assertEquals(12, rows(list));
		// Scrolled down a few rows at a time: the rows scrolled out are used again for the rows coming in.
		for (int position = 3; position <= 12; position += 3) {
			list.setSelection(position);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
		// shownRow maps data index 11 to a child. With no headers and first visible position 8,
		// for example, that is child 3.
		View last = shownRow(list, 11);
		assertEquals("历史12", ((TextView) last.findViewById(R.id.card_post_item_title)).getText().toString());
		((SwipeLayout) last.findViewById(R.id.layout_right_delete)).open();
		last.findViewById(R.id.card_post_item_delete).performClick();
		// Removing "历史12" must leave 11 rows with "历史11" last and "历史1" first, so a reused row
		// deletes the entry it shows now.
		assertEquals(11, rows(list));
		assertEquals("历史11", rowText(list, 10, R.id.card_post_item_title));
		assertEquals("历史1", rowText(list, 0, R.id.card_post_item_title));
	}

	@Test
	public void postOpenedFromItsBarIsRecordedInTheHistory() throws Exception {
		MainActivity main = register("13600000010", "pw", "逛吧");
		int postId = post(1, "吧里的帖", "看看");
		PostBarActivity bar = openBar(1, "动漫");
		final ListView posts = (ListView) bar.findViewById(R.id.listview);
		// Single-element array and final copy, because the anonymous Callable can only read final
		// locals. The last matching adapter position wins.
		final int[] row = { -1 };
		final int id = postId;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The bar list may hold items that are not CardPosts, so each adapter item is
				// type-checked before its id is compared.
				for (int i = 0; posts.getAdapter() != null && i < posts.getAdapter().getCount(); i++) {
					Object item = posts.getAdapter().getItem(i);
					if (item instanceof CardPost && ((CardPost) item).getPostId() == id) {
						row[0] = i;
					}
				}
				return row[0] >= 0;
			}
		});
		shadowOf(posts).performItemClick(row[0]);
		assertEquals(postId, started(PostBarDetailsActivity.class).getIntExtra("POSTID", -1));

		main.menuFragment.getView().findViewById(R.id.user_flower).performClick();
		BrowseHistoryActivity history = next(main, BrowseHistoryActivity.class);
		ListView list = (ListView) history.findViewById(R.id.common_listview);
		// Opening the post from its bar must write one history entry carrying the bar name "动漫".
		assertEquals(1, rows(list));
		assertEquals("吧里的帖", rowText(list, 0, R.id.card_post_item_title));
		assertEquals("动漫", rowText(list, 0, R.id.card_post_item_post_bar_name));
		((RadioButton) history.findViewById(R.id.rl_browse_history_rb_today)).setChecked(true);
		assertEquals(1, rows(list));
	}

	@Test
	public void myPostsPageByFifteenAndRefresh() throws Exception {
		MainActivity main = register("13600000007", "pw", "写手");
		// i % 2 alternates bars (odd i in bar 2, even i in bar 1). All 16 posts belong to this
		// user.
		for (int i = 1; i <= 16; i++) {
			post(1 + i % 2, "帖" + i, "第" + i + "篇");
		}
		main.menuFragment.getView().findViewById(R.id.user_data).performClick();
		MyPostActivity mine = next(main, MyPostActivity.class);
		assertEquals("我的帖子", title(mine));
		ListView list = (ListView) mine.findViewById(R.id.post_bar_list);
		// Pages hold 15: the first shows "帖16" down to "帖2".
		waitUntil(rowCount(list, 15));
		assertEquals("帖16", rowText(list, 0, R.id.post_title));
		assertEquals("写手", rowText(list, 0, R.id.nickname));
		assertEquals("第16篇", rowText(list, 0, R.id.post_content));
		assertEquals("帖2", rowText(list, 14, R.id.post_title));

		footer(list).performClick();
		// The second page holds only "帖1". A further footer click finds nothing and the footer
		// says "没有更多了".
		waitUntil(rowCount(list, 16));
		assertEquals("帖1", rowText(list, 15, R.id.post_title));
		footer(list).performClick();
		waitUntil(footerIs(list, "没有更多了"));
		assertEquals(16, rows(list));

		post(1, "帖17", "新的一篇");
		pullDown(list);
		waitUntil(toastIs("刷新完成"));
		// A pull-down refresh reloads from the first page, so the list drops back to 15 rows with
		// the new "帖17" on top.
		assertEquals(15, rows(list));
		assertEquals("帖17", rowText(list, 0, R.id.post_title));
	}

	// ---- Points and shop ----

	@Test
	public void checkInThenWalletRecordsAndExplanation() throws Exception {
		MainActivity main = register("13600000008", "pw", "签到王");
		View panel = main.menuFragment.getView();
		View signIn = panel.findViewById(R.id.user_signIn);
		assertTrue(signIn.isClickable());
		signIn.performClick();
		// Checking in pays 5 and makes the button unclickable for the rest of the day.
		waitUntil(toastIs("今日签到获得胖次5"));
		assertFalse(signIn.isClickable());
		assertEquals(5, (int) HomesteadApplication.getUserInfo().getWebCash());
		panel.findViewById(R.id.user_wallet).performClick();
		// The wallet entry in the side panel only shows a toast. The wallet screen is opened from
		// user_msg.
		assertEquals("此功能暂未开放", toast());

		panel.findViewById(R.id.user_msg).performClick();
		PciActivity wallet = next(main, PciActivity.class);
		assertEquals("我的胖次", title(wallet));
		// The balance and records load asynchronously, so both are waited for.
		waitUntil(textIs(wallet, R.id.pci_count, "5"));
		ListView records = (ListView) wallet.findViewById(R.id.cash_listview);
		waitUntil(rowCount(records, 1));
		assertEquals("每日签到", rowText(records, 0, R.id.summary));
		assertEquals("+5", rowText(records, 0, R.id.count));
		click(wallet, R.id.recharge);
		assertEquals("此功能暂未开通", toast());
		click(wallet, R.id.withdrawals);
		// Withdrawal is refused below 10000, so a balance of 5 only gets the toast.
		assertEquals("到达10000胖次方可提现", toast());
		click(wallet, R.id.jumpw_CasExplain);
		CashExplainActivity explain = next(wallet, CashExplainActivity.class);
		assertEquals("胖次说明", title(explain));
		assertEquals(explain.getString(R.string.cash_explain),
				((TextView) explain.findViewById(R.id.tv_cash_explain)).getText().toString());

		// The next start: the server kept the check-in, so the button stays off today.
		HomesteadApplication.setUserInfo(null);
		MainActivity again = next(open(com.galtavo.homestead.activity.WelcomeActivity.class, null), MainActivity.class);
		assertFalse(again.menuFragment.getView().findViewById(R.id.user_signIn).isClickable());
	}

	@Test
	public void shopShowsItemsAndTheBalance() throws Exception {
		register("13600000009", "pw", "穷宅");
		PciActivity wallet = open(PciActivity.class, null);
		click(wallet, R.id.exchange_mall);
		ShoppingMallActivity shop = next(wallet, ShoppingMallActivity.class);
		assertEquals("商城", title(shop));
		ViewPager pager = (ViewPager) shop.findViewById(R.id.vp);
		assertEquals("300英雄", pager.getAdapter().getPageTitle(0));
		// The grid sits in a pager page, so shownView waits for it to be laid out.
		GridView grid = (GridView) shownView(shop, R.id.d_shop_grid);
		// A new account's balance is 0, below every price shown.
		assertEquals("0", ((TextView) shop.findViewById(R.id.d_shop_bc)).getText().toString());
		assertEquals(9, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("LILY", ((TextView) first.findViewById(R.id.d_shop_name)).getText().toString());
		assertEquals("16800", ((TextView) first.findViewById(R.id.d_shop_price)).getText().toString());
		View second = grid.getAdapter().getView(1, null, grid);
		assertEquals("10800", ((TextView) second.findViewById(R.id.d_shop_price)).getText().toString());
		second.findViewById(R.id.d_shop_buy).performClick();
		// With too little balance, the buy only toasts and starts no activity.
		assertEquals("胖次不足,兑换<<300英雄>>游戏中(本多二代)道具失败", toast());
		assertNull(shadowOf(shop).getNextStartedActivity());
	}

	@Test
	public void withoutTheServerCollectionAndWalletSaySo() throws Exception {
		register("13600000011", "pw", "断网");
		// server.stop() makes every later request fail.
		server.stop();
		MyCollectionActivity collection = open(MyCollectionActivity.class, null);
		waitUntil(toastIs("网络请求失败"));
		assertEquals(0, rows((ListView) collection.findViewById(R.id.cardPostListView)));
		clearToast();
		PciActivity wallet = open(PciActivity.class, null);
		waitUntil(toastIs("网络请求失败"));
		// With the balance request failed, the count stays at its initial "0".
		assertEquals("0", ((TextView) wallet.findViewById(R.id.pci_count)).getText().toString());
	}

	// ---- helpers ----

	/** Writes a post in the bar through the post composer (as the bar screen opens it); returns its id. */
	private int post(int barId, String title, String content) throws Exception {
		// The composer is opened as the bar screen does it, with only POSTBARID.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendPostActivity.class);
		intent.putExtra("POSTBARID", barId);
		SendPostActivity send = open(SendPostActivity.class, intent);
		type(send, R.id.post_title, title);
		type(send, R.id.post_content, content);
		click(send, R.id.sendPost);
		// The composer finishes itself after a successful send, so waiting for that orders posts
		// in time.
		waitUntil(finished(send));
		assertEquals("发帖成功", toast());
		// Pre-increment: the first call returns 1. JUnit makes a new instance per test, so the
		// counter starts at 0 each time, and it stays right only while every post is made here.
		return ++posts;
	}

	/** Posts get ids 1, 2, … on each test's new server. */
	private int posts;

	/**
	 * Builds a browse-history entry. saveTime is the same instant as the timestamp, formatted as a
	 * yyyy-MM-dd day.
	 */
	private static CardPost historyEntry(int postId, int barId, String title, long time) {
		CardPost post = new CardPost();
		post.setPostId(postId);
		post.setPostBarId(barId);
		post.setPostTitle(title);
		post.setNickName("看客");
		post.setType(1);
		post.setTimestamp(time);
		post.setSaveTime(DateUtils.formatDate("yyyy-MM-dd", time));
		return post;
	}

	/** Blanks the shown toast's text, so the next wait sees a new one. */
	private static void clearToast() {
		((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.notification_spjk_text)).setText("");
	}

	/** A view once the screen shows it (result lists come in fragments added on the next loop). */
	private static View shownView(final Activity activity, final int id) throws Exception {
		// findViewById is checked for null first, because the view is missing until its fragment
		// is added. isShown also needs every ancestor visible.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(id) != null && activity.findViewById(id).isShown();
			}
		});
		return activity.findViewById(id);
	}

	private static ListView shownList(Activity activity, int id) throws Exception {
		return (ListView) shownView(activity, id);
	}

	private static int rows(ListView list) {
		// The adapter count includes header and footer views. For example, 16 posts with one
		// footer and no header give 17 - 0 - 1 = 16.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Row (data index) as the list shows it on screen. */
	private static View shownRow(ListView list, int index) {
		// getChildAt only covers rows on screen. The result is null for a data index scrolled out
		// of view.
		return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Drags the list's top down by half a screen and lets go. */
	private static void pullDown(ListView list) {
		// The list is brought to the top and given 100 ms of main-looper time, so the drag starts
		// at the top.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		long time = SystemClock.uptimeMillis();
		// The press is at (50, 5). Then 20 moves go from y 25 to 405 in steps of 20, each timed y
		// ms after the press, and the release is at y 405 at +500 ms.
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 5, 0));
		for (int y = 25; y <= 405; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 50, 405, 0));
	}

	/** The list's footer shows the text (its content has height while shown). */
	private static Callable<Boolean> footerIs(final ListView list, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				View footer = footer(list);
				TextView hint = (TextView) footer.findViewById(R.id.more_footer_hint_textview);
				// A hidden footer keeps its content at height 0, so a nonzero height plus a
				// visible hint with this text means the footer is actually showing it.
				return footer.findViewById(R.id.more_footer_content).getLayoutParams().height != 0
						&& hint.getVisibility() == View.VISIBLE && text.equals(hint.getText().toString());
			}
		};
	}
}
