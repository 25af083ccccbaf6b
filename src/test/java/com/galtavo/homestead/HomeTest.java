/*
 * Robolectric tests drive the main screen, its bar and info panels and two fragments hosted alone,
 * all talking to a local StandInServer, and they wait on polled conditions before checking
 * adapters, dialogs, toasts and started intents. A test that needs other data first calls
 * serveBars or serveNews: these load the JSON seed, edit its bars or news array, write it to a
 * temp file and restart the server on the same port with that file passed in. The read helpers
 * (newsTitles, newsRow, barNames, adapterRow) ask adapters for fresh views, so each check sees
 * what the adapter binds at that moment.
 */
package com.galtavo.homestead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galtavo.homestead.activity.GuideChoiceActivity;
import com.galtavo.homestead.activity.LoginActivity;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.activity.PostBarActivity;
import com.galtavo.homestead.activity.PostClassifyDetails;
import com.galtavo.homestead.activity.SearchActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.base.HomeNewsView;
import com.galtavo.homestead.beans.CarouselFigure;
import com.galtavo.homestead.d.BarClassifyFragment;
import com.galtavo.homestead.d.PostBarListFragment;
import com.galtavo.homestead.home.ClassifyFragment;
import com.galtavo.homestead.home.HomeFragment;
import com.galtavo.homestead.util.PrefsUtils;
import com.galtavo.homestead.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The main screen, its bar and info panels and the two stand-alone fragments. */
public class HomeTest extends AppTestCase {

	/** The main screen, the liked/collected ids, the avatar toggling the menu. */
	@Test
	public void mainScreenWithSlidingProfileMenu() throws Exception {
		// Both lists are cleared first so the wait below only passes once the login has filled
		// them again; values left from an earlier run would pass it at once.
		HomesteadApplication.setFirstIdList(null);
		HomesteadApplication.setSecondIdList(null);
		// The account is new, so both id lists are expected to come back empty rather than stay
		// null.
		final MainActivity main = register("13800000101", "pw", "甲");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return HomesteadApplication.getFirstIdList() != null && HomesteadApplication.getSecondIdList() != null;
			}
		});
		assertTrue(HomesteadApplication.getFirstIdList().isEmpty());
		assertTrue(HomesteadApplication.getSecondIdList().isEmpty());

		// Tab 0 is the bar panel and tab 1 the info panel, as the two title checks confirm.
		HomeFragment bars = (HomeFragment) main.mainFragment.tabs.get(0);
		assertEquals("宅基地", bars.titleView.getText().toString());
		assertEquals("资讯", main.mainFragment.tabs.get(1).titleView.getText().toString());
		assertEquals("甲", text(main, R.id.myhomeUserNameTextView));
		assertFalse(main.getSlidingMenu().isMenuShowing());

		// Each avatar click toggles the sliding menu, so two clicks bring it back to closed.
		bars.avatar.performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		bars.avatar.performClick();
		assertFalse(main.getSlidingMenu().isMenuShowing());
	}

	/** Followed and recommended bars, next batch, follow, open. */
	@Test
	public void followedAndRecommendedBars() throws Exception {
		// Five bars are added after the seed's bars; the assertions show the pool as 动漫, 游戏, 番剧,
		// 手游, 模型, 轻小说, 声优, seven bars served in that order.
		serveBars("番剧", "手游", "模型", "轻小说", "声优");
		final MainActivity main = register("13800000102", "pw", "乙");
		final ListView followed = (ListView) main.findViewById(R.id.listview);
		final ListView recommended = (ListView) main.findViewById(R.id.recommend_listview);
		// The content shows once both lists are in.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions are needed: the adapter can fill before the content layout is
				// made visible.
				return recommended.getAdapter().getCount() > 0
						&& main.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.VISIBLE, main.findViewById(R.id.content_layout).getVisibility());
		assertEquals(0, followed.getAdapter().getCount());
		assertEquals(names("动漫", "游戏", "番剧"), barNames(recommended, R.id.include_h_tv_nickname));

		// With seven bars in batches of three, refresh gives [手游 模型 轻小说], then the short batch
		// [声优], then wraps back to the first three.
		click(main, R.id.refresh_text);
		assertEquals(names("手游", "模型", "轻小说"), barNames(recommended, R.id.include_h_tv_nickname));
		click(main, R.id.refresh_text);
		assertEquals(names("声优"), barNames(recommended, R.id.include_h_tv_nickname));
		click(main, R.id.refresh_text);
		assertEquals(names("动漫", "游戏", "番剧"), barNames(recommended, R.id.include_h_tv_nickname));

		// The fourth refresh lands on the second batch, where row 1 is 模型; following it removes it
		// from the pool, and the batch refills as 手游, 轻小说, 声优.
		click(main, R.id.refresh_text);
		adapterRow(recommended, 1).findViewById(R.id.include_h_iv_followbarstate).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return followed.getAdapter().getCount() == 1;
			}
		});
		assertEquals(names("模型"), barNames(followed, R.id.recommend_post_bar_item_name));
		assertEquals(names("手游", "轻小说", "声优"), barNames(recommended, R.id.include_h_tv_nickname));

		// Back on the main screen the panel loads again: the server now holds the follow.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		// The lists are looked up again after resume, so the waits read whichever ListView the
		// screen now holds under those ids.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		final ListView followedNow = (ListView) main.findViewById(R.id.listview);
		final ListView recommendedNow = (ListView) main.findViewById(R.id.recommend_listview);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return recommendedNow.getAdapter().getCount() == 3 && followedNow.getAdapter().getCount() == 1;
			}
		});
		assertEquals(names("模型"), barNames(followedNow, R.id.recommend_post_bar_item_name));
		// After the reload, recommendations start again at the first batch; six bars remain, so
		// the first three are unchanged.
		assertEquals(names("动漫", "游戏", "番剧"), barNames(recommendedNow, R.id.include_h_tv_nickname));

		// Offline, the followed bars come from the copy the last load kept.
		ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes ConnectivityManager report no connection, so the next resume
		// takes the offline path.
		shadowOf(network).setActiveNetworkInfo(null);
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		final ListView followedOffline = (ListView) main.findViewById(R.id.listview);
		final ListView recommendedOffline = (ListView) main.findViewById(R.id.recommend_listview);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return recommendedOffline.getAdapter().getCount() == 3 && followedOffline.getAdapter().getCount() == 1;
			}
		});
		assertEquals(names("模型"), barNames(followedOffline, R.id.recommend_post_bar_item_name));

		// Position 0 of the followed list is 模型; its id is kept so the next open can be compared
		// with it.
		shadowOf(followedOffline).performItemClick(0);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PostBarActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("模型", open.getStringExtra("POSTBARNAME"));
		int barId = open.getIntExtra("POSTBARID", -1);
		// After refresh the pool (动漫 游戏 番剧 手游 轻小说 声优) shows its second batch, 手游 轻小说 声优, so row 1
		// is 轻小说.
		click(main, R.id.refresh_text);
		shadowOf(recommendedOffline).performItemClick(1);
		open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("轻小说", open.getStringExtra("POSTBARNAME"));
		// The check expects ids handed out in seed order, so 轻小说, added right after 模型, carries
		// the next id.
		assertEquals(barId + 1, open.getIntExtra("POSTBARID", -1));
	}

	/**
	 * The second bar list: followed and recommended bars, next batch, follow, open; and the follow
	 * failure on the main screen's list, which still offers the bar followed meanwhile.
	 */
	@Test
	public void postBarListFragment() throws Exception {
		// Two extra bars make a pool of four: 动漫, 游戏, 番剧, 手游; the main screen shows the first
		// three.
		serveBars("番剧", "手游");
		final MainActivity main = register("13800000103", "pw", "丙");
		final ListView mainRecommended = (ListView) main.findViewById(R.id.recommend_listview);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return mainRecommended.getAdapter().getCount() == 3;
			}
		});

		// A bare FragmentActivity hosts the fragment, and executePendingTransactions attaches it
		// synchronously so findViewById finds its lists at once.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PostBarListFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		final ListView followed = (ListView) host.findViewById(R.id.follow_listview);
		final ListView recommended = (ListView) host.findViewById(R.id.groom_listview);
		// Both lists load before anything is followed, or the followed list's late reply would empty it again.
		final boolean[] followedLoaded = { false };
		// The flag is set on any change notification, even one that leaves zero rows, which a row
		// count alone could not tell apart from no reply yet.
		followed.getAdapter().registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				followedLoaded[0] = true;
			}
		});
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return recommended.getAdapter().getCount() == 3 && followedLoaded[0];
			}
		});
		assertEquals(0, followed.getAdapter().getCount());
		assertEquals(names("动漫", "游戏", "番剧"), barNames(recommended, R.id.include_h_tv_nickname));
		// Four bars in threes give a second batch of just [手游], and a second click wraps to the
		// start.
		click(host, R.id.huan);
		assertEquals(names("手游"), barNames(recommended, R.id.include_h_tv_nickname));
		click(host, R.id.huan);
		assertEquals(names("动漫", "游戏", "番剧"), barNames(recommended, R.id.include_h_tv_nickname));

		// Following 动漫 moves it to the followed list, and the recommended batch refills from the
		// rest as 游戏, 番剧, 手游.
		adapterRow(recommended, 0).findViewById(R.id.include_h_iv_followbarstate).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return followed.getAdapter().getCount() == 1;
			}
		});
		assertEquals(names("动漫"), barNames(followed, R.id.recommend_post_bar_item_name));
		assertEquals(names("游戏", "番剧", "手游"), barNames(recommended, R.id.include_h_tv_nickname));
		shadowOf(followed).performItemClick(0);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PostBarActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("动漫", open.getStringExtra("POSTBARNAME"));
		// Position 2 of the refilled list is 手游.
		shadowOf(recommended).performItemClick(2);
		open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("手游", open.getStringExtra("POSTBARNAME"));
		click(host, R.id.search);
		open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());

		// The main screen still offers 动漫: following it again is refused and nothing moves.
		adapterRow(mainRecommended, 0).findViewById(R.id.include_h_iv_followbarstate).performClick();
		// The main screen has not reloaded, so it still offers 动漫; the server refuses the repeat
		// follow with this toast and neither list changes.
		waitUntil(toastIs("已关注该宅圈"));
		assertEquals(0, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount());
		assertEquals(names("动漫", "游戏", "番剧"), barNames(mainRecommended, R.id.include_h_tv_nickname));

		// The rest followed there too, the second list is empty when it comes back.
		for (final String name : names("游戏", "番剧", "手游")) {
			// Row 1 is followed each time and the wait checks that the named bar is gone, so the
			// loop relies on each refill putting the next name at row 1.
			adapterRow(mainRecommended, 1).findViewById(R.id.include_h_iv_followbarstate).performClick();
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return !barNames(mainRecommended, R.id.include_h_tv_nickname).contains(name);
				}
			});
		}
		// Every bar is now followed by this user, so after pause and resume the second list has
		// nothing left to recommend.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(host);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(host);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return recommended.getCount() == 0;
			}
		});
	}

	/**
	 * The info panel's first group page: carousel, random news, pull to refresh, mark read, open,
	 * more from the cache.
	 */
	@Test
	public void infoPanel() throws Exception {
		// Three groups: 20 items from 20 days ago (资讯1 to 资讯20), 20 from 3 days ago (资讯21 to 资讯40)
		// and 80 from today (资讯41 to 资讯120).
		serveNews(new int[] { 20, 20, 80 }, new int[] { 20, 3, 0 });
		final MainActivity main = register("13800000104", "pw", "丁");
		// Turning to tab 1 brings up the info panel and starts its load.
		main.mainFragment.viewPager.setCurrentItem(1);
		final ClassifyFragment info = (ClassifyFragment) main.mainFragment.tabs.get(1);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return info.pageViews != null;
			}
		});
		// Three group pages are built while the pager adapter offers only one of them.
		assertEquals(3, info.pageViews.size());
		assertEquals(1, info.viewPager.getAdapter().getCount());
		final HomeNewsView news = info.pageViews.get(0);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Three dots, one per slide; at least two news rows are needed because one is
				// dropped and another opened below.
				return news.dotsLayout.getChildCount() == 3 && newsTitles(news).size() >= 2;
			}
		});

		// The caption follows the slide; slides move on every 3 s.
		String[] slides = { "宅基地上线啦", "新番导视", "创建你的贴宅" };
		TextView caption = (TextView) ((View) news.carouselPager.getParent()).findViewById(R.id.module_title);
		// The starting slide is read rather than assumed, and the next index wraps modulo three.
		int at = news.carouselPager.getCurrentItem();
		assertEquals(slides[at], caption.getText().toString());
		// Running the main looper forward 3 s fires one carousel step.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		at = (at + 1) % 3;
		assertEquals(at, news.carouselPager.getCurrentItem());
		assertEquals(slides[at], caption.getText().toString());
		// The highlighted dot is recognised by the drawable resource its background was created
		// from.
		assertEquals(R.drawable.carousel_dot_highlight,
				shadowOf(news.dotsLayout.getChildAt(at).getBackground()).getCreatedFromResId());

		// Tapping the slide opens it and marks it read.
		View slide = null;
		// Pager children are matched by the title on their CarouselFigure tag instead of taking
		// the child at index at.
		for (int i = 0; i < news.carouselPager.getChildCount(); i++) {
			View child = news.carouselPager.getChildAt(i);
			if (slides[at].equals(((CarouselFigure) child.getTag()).getPtitle())) {
				slide = child;
			}
		}
		// Down and up at the same point 50 ms apart make a tap and not a swipe.
		slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
		PostClassifyDetails details = next(main, PostClassifyDetails.class);
		assertEquals(slides[at], text(details, R.id.new_title));
		int slideId = ((CarouselFigure) slide.getTag()).getAdvId();
		// Read ids are kept in one prefs string, with the newest added at its end after "@".
		assertTrue(PrefsUtils.getString(main, "key_has_read_Information", "").endsWith("@" + slideId));

		// Random news from the server.
		final List<String> first = newsTitles(news);
		for (String title : first) {
			assertTrue(title, title.startsWith("资讯"));
		}

		// A long press offers to mark an unread item read; OK drops it from the list.
		XListView list = news.newsList;
		// The first unread row is remembered; once marked read it later comes back from the read
		// cache.
		String dropped = first.get(0);
		// Position 2 skips the list's two headers, so it is index 0 of the wrapped adapter, the
		// first title.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(first, newsTitles(news));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(first.subList(1, first.size()), newsTitles(news));

		// Opening an item shows it, greys it and keeps it.
		String opened = first.get(1);
		// With the first title dropped, position 2 now binds first.get(1).
		shadowOf(list).performItemClick(2);
		details = next(main, PostClassifyDetails.class);
		assertEquals(opened, text(details, R.id.new_title));
		// Titles are "资讯N", so substring(2) gives N; for 资讯37 the expected body is "第37条资讯的内容",
		// without the "#br#" marker the served content holds.
		assertEquals("第" + opened.substring(2) + "条资讯的内容", text(details, R.id.tv_content));
		assertEquals(Color.GRAY, newsRow(news, 0).getCurrentTextColor());
		assertEquals(View.GONE, newsRow(news, 0).getRootView().findViewById(R.id.news_text_image).getVisibility());
		// A long press on an item already read returns false, so no dialog is offered for it.
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0));

		// Pulling the list down brings others.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
		// A drag from y 300 down to 600 before lifting is the pull that starts a refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 450, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 50, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, 50, 600, 0));
		waitUntil(toastIs("刷新完成"));
		List<String> second = newsTitles(news);
		assertFalse(second.isEmpty());
		for (String title : second) {
			assertFalse(title, first.contains(title));
		}

		// More comes from the cache of items opened or marked read, newest first.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// More rows come from the read cache newest first: the item opened, then the one marked
		// read before it.
		footer.performClick();
		List<String> more = new ArrayList<String>(second);
		more.add(opened);
		more.add(dropped);
		assertEquals(more, newsTitles(news));
		// A second click finds the cache used up; the hint changes and no rows are added.
		footer.performClick();
		assertEquals("没有更多了", ((TextView) footer.findViewById(R.id.more_footer_hint_textview)).getText().toString());
		assertEquals(more, newsTitles(news));
	}

	/** A guest ("随便逛逛"): empty bar lists, the news and an opened item; an account entry of the Me panel asks to log in. */
	@Test
	public void guestBrowses() throws Exception {
		// The guest path starts from the first-run choice screen.
		GuideChoiceActivity choice = firstStart();
		click(choice, R.id.choice_tourist);
		assertTrue(choice.isFinishing());
		final MainActivity main = next(choice, MainActivity.class);
		assertNull(HomesteadApplication.getUserInfo());
		// One second on the main looper lets the guest's loads settle before the empty lists are
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, main.findViewById(R.id.content_layout).getVisibility());
		assertEquals(0, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount());
		assertEquals(0, ((ListView) main.findViewById(R.id.recommend_listview)).getAdapter().getCount());

		main.mainFragment.viewPager.setCurrentItem(1);
		final ClassifyFragment info = (ClassifyFragment) main.mainFragment.tabs.get(1);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return info.pageViews != null && info.pageViews.get(0).dotsLayout.getChildCount() == 3
						&& !newsTitles(info.pageViews.get(0)).isEmpty();
			}
		});
		HomeNewsView news = info.pageViews.get(0);
		String title = newsTitles(news).get(0);
		shadowOf(news.newsList).performItemClick(2);
		assertEquals(title, text(next(main, PostClassifyDetails.class), R.id.new_title));

		main.mainFragment.tabs.get(0).avatar.performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		// The collect entry in the menu fragment needs an account, so for a guest it opens
		// LoginActivity.
		main.menuFragment.getView().findViewById(R.id.user_collect).performClick();
		started(LoginActivity.class);
	}

	/**
	 * The second group pager, started as a plain fragment for a guest: the first group's
	 * carousel and news; search asks a guest to log in; without the server, a toast.
	 */
	@Test
	public void barClassifyFragment() throws Exception {
		// This test leaves the seed's news as it is, so the titles come from the six listed below.
		firstStart();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final BarClassifyFragment pager = new BarClassifyFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return pager.pages != null && pager.pages.get(0).dotsLayout.getChildCount() == 3;
			}
		});
		// As on the main screen, three pages are built but the pager offers one.
		assertEquals(3, pager.pages.size());
		assertEquals(1, pager.viewPager.getAdapter().getCount());
		final HomeNewsView news = pager.pages.get(0);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !newsTitles(news).isEmpty();
			}
		});
		List<String> seeded = names("本季新番开播时间表", "年度最受期待游戏投票开始", "漫展攻略：第一次去要准备什么", "掌机续航横评",
				"经典动画修复版上映", "独立游戏推荐十选");
		// containsAll is used because the news is picked at random from the seed and only a subset
		// shows.
		assertTrue(seeded.containsAll(newsTitles(news)));

		click(host, R.id.search);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());

		// With the server stopped, a fresh fragment's load fails and reports a timeout toast.
		server.stop();
		host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new BarClassifyFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		waitUntil(toastIs("网络超时"));

		// With no news yet the first load leaves the list empty; a pull once news is in shows it.
		serveNews(new int[0], new int[0]);
		// serveNews with empty arrays has just restarted the server with no news at all.
		final BarClassifyFragment empty = new BarClassifyFragment();
		host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, empty).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The footer is read through footerText, since the list has no adapter yet and
				// newsTitles would return nothing.
				return empty.pages != null && "暂无数据".equals(footerText(empty.pages.get(0).newsList));
			}
		});
		// One group of 100 items posted today; onRefresh is called directly in place of a pull
		// gesture.
		serveNews(new int[] { 100 }, new int[] { 0 });
		empty.pages.get(0).onRefresh();
		waitUntil(toastIs("刷新完成"));
		assertFalse(newsTitles(empty.pages.get(0)).isEmpty());
	}

	/** Restarts the stand-in server with the seed's bars followed by these (no one follows them). */
	private void serveBars(String... extra) throws Exception {
		// Extra bars get a name and a generated summary and are appended after the seed's bars, so
		// their order sets the batch order checked above.
		JSONObject seed = seed();
		for (String name : extra) {
			JSONObject bar = new JSONObject();
			bar.put("name", name);
			bar.put("summary", name + "爱好者的贴宅");
			seed.getJSONArray("bars").add(bar);
		}
		serve(seed);
	}

	/** Restarts the stand-in server with the seed's news replaced by these: count items posted days ago, in turn. */
	private void serveNews(int[] counts, int[] daysAgo) throws Exception {
		// The seed's news array is replaced as a whole, not extended.
		JSONObject seed = seed();
		JSONArray news = new JSONArray();
		for (int i = 0; i < counts.length; i++) {
			for (int n = 0; n < counts[i]; n++) {
				JSONObject item = new JSONObject();
				// Numbering uses the running array size, so it carries on across groups: with
				// counts {20, 20}, the second group starts at 资讯21.
				item.put("title", "资讯" + (news.size() + 1));
				item.put("content", "第" + (news.size() + 1) + "条资讯#br#的内容");
				item.put("bar", "动漫");
				item.put("daysAgo", daysAgo[i]);
				news.add(item);
			}
		}
		seed.put("news", news);
		serve(seed);
	}

	/**
	 * The seed path is relative to the working directory and is decoded as UTF-8.
	 */
	private static JSONObject seed() throws Exception {
		return JSON.parseObject(new String(Files.readAllBytes(new File("stubs/standin/seed.json").toPath()), "UTF-8"));
	}

	private void serve(JSONObject seed) throws Exception {
		// The edited seed goes to a temp file that is deleted when the JVM exits.
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(seed.toJSONString().getBytes("UTF-8"));
		out.close();
		// The old port is read before stopping so the new server comes up on the same port.
		int port = server.port();
		server.stop();
		// The property is set only around the start and cleared in finally, so it does not carry
		// over into later starts even if the start throws.
		System.setProperty("standin.seed", file.getPath());
		try {
			server = StandInServer.start(port);
		} finally {
			System.clearProperty("standin.seed");
		}
	}

	/** The titles of the news rows the list now binds (past its two headers). */
	private static List<String> newsTitles(HomeNewsView news) {
		// Before the list has a HeaderViewListAdapter no rows are counted and the result is empty;
		// the wrapped count excludes headers and footer.
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = news.newsList.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			for (int i = 0; i < ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount(); i++) {
				titles.add(newsRow(news, i).getText().toString());
			}
		}
		return titles;
	}

	private static TextView newsRow(HomeNewsView news, int index) {
		// A null convertView makes the adapter build a new row each call, so nothing is reused
		// between reads.
		ListAdapter rows = ((HeaderViewListAdapter) news.newsList.getAdapter()).getWrappedAdapter();
		return (TextView) rows.getView(index, null, news.newsList).findViewById(R.id.news_text_title);
	}

	/**
	 * Returns a mutable ArrayList so List.equals against barNames compares element by element, in
	 * order.
	 */
	private static List<String> names(String... names) {
		List<String> list = new ArrayList<String>();
		for (String name : names) {
			list.add(name);
		}
		return list;
	}

	/** The text of the list's load-more footer, shown even before the list has an adapter. */
	private static String footerText(XListView list) throws Exception {
		// footerView is private in XListView, so it is read by reflection.
		Field footer = XListView.class.getDeclaredField("footerView");
		footer.setAccessible(true);
		return ((TextView) ((View) footer.get(list)).findViewById(R.id.more_footer_hint_textview)).getText().toString();
	}

	/** The rows the list's adapter now binds. */
	private static View adapterRow(ListView list, int position) {
		// Positions are adapter positions; for a header-wrapped adapter they count the header rows
		// too.
		return list.getAdapter().getView(position, null, list);
	}

	private static List<String> barNames(ListView list, int nameId) {
		List<String> names = new ArrayList<String>();
		// The name view id differs between followed and recommended row layouts, so the caller
		// passes it.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) adapterRow(list, i).findViewById(nameId)).getText().toString());
		}
		return names;
	}

}
