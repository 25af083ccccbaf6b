/*
 * Drives the home news screen: a carousel of featured figures in the list header above a
 * pull-to-refresh news list. start requests the carousel and the three starting ids;
 * AdvIdLoadCallback then calls loadNewsList, which picks random unread ids into idList and
 * requests those posts through NewsLoadCallback. Pull-to-refresh repeats the request through
 * RefreshLoadCallback, while load-more pages through the local PostBarDatabase cache. Read posts
 * are kept in preferences under key_has_read_Information as an "@"-separated string such as
 * "@12@40", which this class and MarkReadClickListener both update, and the package's helper
 * classes read and write this view's package-private fields directly.
 */
package com.galtavo.homestead.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.NewsAdapter;
import com.galtavo.homestead.activity.PostClassifyDetails;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CarouselFigure;
import com.galtavo.homestead.beans.NewsPost;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.cache.PostBarDatabase;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.PrefsUtils;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.HorizontalScollViewPager;
import com.galtavo.homestead.view.OnXListViewListener;
import com.galtavo.homestead.view.XListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public class HomeNewsView implements OnPageChangeListener, OnTouchListener,
		OnItemClickListener, OnItemLongClickListener, OnXListViewListener {

	@ViewInject(R.id.home_carousel_pager)
	public HorizontalScollViewPager carouselPager;

	@ViewInject(R.id.home_news_list)
	public XListView newsList;

	@ViewInject(R.id.carousel_dot_indicator)
	public LinearLayout dotsLayout;

	@ViewInject(R.id.RL_header_bar)
	private RelativeLayout headerBar;

	@ViewInject(R.id.module_title)
	private TextView titleText;

	/** 新闻图标展示页 */
	private CarouselPagerAdapter carouselAdapter;

	public View rootView;

	Context context;
	NewsAdapter newsAdapter;
	public BitmapUtils bitmapUtils;

	PostBarDatabase cache;

	/**
	 * Rebuilt by showCarousel with one view per figure; it is null until the first carousel
	 * arrives.
	 */
	List<ImageView> carouselImages;
	/**
	 * Backs newsAdapter; a list position p maps to newsPosts index p - 2.
	 */
	List<NewsPost> newsPosts = new ArrayList<NewsPost>();
	List<CarouselFigure> carouselFigures = new ArrayList<CarouselFigure>();

	private int pageSize = 8;
	/**
	 * Counts the cache pages appended by onLoadMore; RefreshLoadCallback resets it to 0.
	 */
	int pageNumber = 0;
	private int sourceId;
	/**
	 * Snapshot of the read-id string, taken at the start of each buildIdList.
	 */
	private String readAdvIds;
	/**
	 * Accumulates every id ever placed in idList, comma-terminated (for example "12,40,"), so
	 * later rounds skip them; nothing here clears it.
	 */
	private String hiddenIds = "";
	/**
	 * Comma-terminated ids for the next request, such as "518,433,"; both news callbacks reset it
	 * to "" on every response.
	 */
	String idList = "";
	private Random random;
	/**
	 * Prevents startAutoScroll from posting a second scroller while one is already running.
	 */
	boolean autoScrolling = false;
	/**
	 * Cache account used when no user is logged in.
	 */
	private int defaultAccountId = Integer.MAX_VALUE;

	/**
	 * Zero means unset; buildIdList skips or changes ranges for zero values.
	 */
	int nowFirstAdvId, sevenDaysFirstId, thirtyDaysFirstId;

	/**
	 * Bound to the thread that constructs this view; the auto scroller runs there.
	 */
	Handler handler = new Handler();

	/**
	 * After construction the views and cache are ready, but no data is requested until start is
	 * called.
	 */
	public HomeNewsView(Context context) {
		this.context = context;
		initImageUtils();
	}

	private void initImageUtils() {
		bitmapUtils = new BitmapUtils(context);
		initViews();
	}

	private void initViews() {
		rootView = View.inflate(context, R.layout.home_account, null);
		ViewUtils.inject(this, rootView);
		View headView = View.inflate(context, R.layout.home_news_cell_header,
				null);
		// Injection runs once on the root layout and once on the list header, so the annotated
		// fields can come from either tree.
		ViewUtils.inject(this, headView);
		// Alpha 100 of 255 leaves the header bar background partly transparent over the carousel.
		headerBar.getBackground().setAlpha(100);
		newsList.addHeaderView(headView);
		newsList.setPullRefreshEnable(true);
		newsList.setXListViewListener(this);
		newsList.setOnItemClickListener(this);
		newsList.setPullLoadEnable(true);
		newsList.setOnItemLongClickListener(this);
		newsList.setRefreshTime(""+ DateFormat.format("HH:mm", System.currentTimeMillis()));
		// The cache is per account, so read and saved posts stay separate between users.
		UserInfo userInfo = HomesteadApplication.getUserInfo();
		if (userInfo != null) {
			cache = PostBarDatabase.getInstance(context,
					userInfo.getAccountId());
		} else {
			cache = PostBarDatabase.getInstance(context, defaultAccountId);
		}
	}

	/** 加载轮播图 */
	private void loadCarousel() {
		RequestParams params = new RequestParams();
		KeyValueStore builder = new RequestParamBuilder();
		builder.putString("imeistr", DeviceUtils.getImei(context));
		builder.putInt("servicecode", 10102051);
		builder.putLong("timestamp", System.currentTimeMillis());
		// Every request here sends its parameters as a single encrypted "data" field; only
		// servicecode, and for news the idlist, differ.
		params.addBodyParameter("data", DataEncryptor.encrypt(builder.getValues()));
		ApiClient.requestCarousel(params, new CarouselLoadCallback(this));
	}

	/** 展示轮播图 */
	final void showCarousel() {
		// A new list is built on each call so that positions line up with carouselFigures for the
		// adapter.
		carouselImages = new ArrayList<ImageView>();
		for (int i = 0; i < carouselFigures.size(); i++) {
			ImageView view = new ImageView(context);
			view.setScaleType(ScaleType.FIT_XY);
			bitmapUtils.display(view, carouselFigures.get(i).getImgName());
			carouselImages.add(view);
			// The figure tag lets onTouch open the right post when the image is tapped.
			view.setTag(carouselFigures.get(i));
			view.setOnTouchListener(this);
		}
		carouselAdapter = new CarouselPagerAdapter(this);
		carouselPager.setAdapter(carouselAdapter);
		carouselPager.setOnPageChangeListener(this);
		// Old dots are removed first so that the dot count always equals the figure count.
		dotsLayout.removeAllViews();
		for (int i = 0; i < carouselFigures.size(); i++) {
			View dot = new View(context);
			// Sizes are in raw pixels: 10x10 dots with a 10-pixel gap.
			LayoutParams params = new LayoutParams(10, 10);
			params.rightMargin = 10;
			dotsLayout.addView(dot, params);
			dot.setBackgroundResource(R.drawable.carousel_dot_normal);
		}
		// Needs at least one figure; CarouselLoadCallback only calls this for a non-empty list.
		dotsLayout.getChildAt(0).setBackgroundResource(
				R.drawable.carousel_dot_highlight);
		titleText.setText(carouselFigures.get(0).getPtitle());
		startAutoScroll();
	}

	/** 加载新闻列表 */
	public void loadNewsList() {
		// idList must be filled before it is copied into the request.
		buildIdList();
		RequestParams params = new RequestParams();
		KeyValueStore builder = new RequestParamBuilder();
		builder.putString("idlist", idList);
		builder.putString("imeistr", DeviceUtils.getImei(context));
		builder.putInt("servicecode", 10102065);
		builder.putLong("timestamp", System.currentTimeMillis());
		params.addBodyParameter("data", DataEncryptor.encrypt(builder.getValues()));
		ApiClient.requestNewsList(params, new NewsLoadCallback(this));
	}

	public void start(int i) {
		sourceId = i;
		// random is created here, so buildIdList and collectRandomIds need start to have run
		// first.
		random = new Random();
		loadCarousel();
		loadFirstAdvIds();
	}

	/** 在[floor, range]内随机挑选两个未读且未出现过的id追加到idList */
	public void collectRandomIds(int range, int times, int floor) {
		// Maps a draw in [0, range) into [floor, range]: for range 600 and floor 500, a draw of
		// 321 gives 321 % 101 + 500 = 518. range must be positive, and range - floor + 1 must be
		// positive for the modulo.
		int value = random.nextInt(range);
		int number = value % (range - floor + 1) + floor;
		String id = number + "";
		// Recursion stops when times reaches 2, so a call starting at 0 draws twice; a rejected
		// draw is not retried, so 0 to 2 ids are added.
		if (times != 2) {
			// The separators give exact matches: ",12,40," contains ",40," but not ",4,", and
			// "@12@40@" contains "@40@" but not "@4@".
			if (!("," + hiddenIds).contains("," + id + ",") && !(readAdvIds + "@").contains("@" + id + "@")
					&& !("," + idList).contains("," + id + ","))
				idList += id + ",";
			times++;
			collectRandomIds(range, times, floor);
		}
	}

	/**
	 * NewsLoadCallback calls this after setting the adapter; the body is empty.
	 */
	public void onNewsLoaded(String r) {
	}

	public void loadFirstAdvIds() {
		RequestParams params = new RequestParams();
		KeyValueStore builder = new RequestParamBuilder();
		builder.putString("imeistr", DeviceUtils.getImei(context));
		builder.putInt("servicecode", 10102064);
		builder.putLong("timestamp", System.currentTimeMillis());
		params.addBodyParameter("data", DataEncryptor.encrypt(builder.getValues()));
		// The response is handled by AdvIdLoadCallback, which then starts the news-list load.
		ApiClient.requestFirstAdvIds(params, new AdvIdLoadCallback(this));
	}

	/** 初始化自动滚动 */
	public void startAutoScroll() {
		if (!autoScrolling) {
			// The first page change happens 3000 ms after this call.
			handler.postDelayed(new CarouselAutoScroller(this), 3000);
			autoScrolling = true;
		}
	}

	/** 停止自动滚动 */
	public void stopAutoScroll() {
		if (autoScrolling) {
			// Removes every pending callback and message on handler, including the self-reposting
			// scroller.
			handler.removeCallbacksAndMessages(null);
			autoScrolling = false;
		}
	}

	/** 按当天、七天、三十天的起始id分段生成请求用的idList */
	public void buildIdList() {
		readAdvIds = PrefsUtils.getString(context, "key_has_read_Information","");
		if (nowFirstAdvId != 0)
			collectRandomIds(nowFirstAdvId + 100, 0, nowFirstAdvId);
		if (nowFirstAdvId != 0)
			collectRandomIds(nowFirstAdvId, 0, sevenDaysFirstId);
		else
			collectRandomIds(sevenDaysFirstId + 100, 0, sevenDaysFirstId);
		if (sevenDaysFirstId != 0)
			collectRandomIds(sevenDaysFirstId, 0, thirtyDaysFirstId);
		if (thirtyDaysFirstId != 0)
			collectRandomIds(thirtyDaysFirstId, 0, 0);
		// This round's ids are marked as requested; idList itself is reset only when a response
		// arrives.
		hiddenIds = hiddenIds + idList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 前两项为列表头
		if (position < 2)
			return;
		NewsPost posting = newsPosts.get(position - 2);
		if (posting == null)
			return;
		Intent intent = new Intent(context, PostClassifyDetails.class);
		// The #nbsp#, #br# and #image# placeholders are stripped so the detail screen gets plain
		// text.
		String content = posting.getPcontent().replaceAll("#nbsp#", "").replaceAll("#br#", "").replaceAll("#image#", "");
		intent.putExtra("ADVID", posting.getAdvId()+"");
		intent.putExtra("title", posting.getPtitle());
		intent.putExtra("content", content.trim());
		context.startActivity(intent);
		String ids = PrefsUtils.getString(context,
				"key_has_read_Information", "");
		// Appends "@id", so "@12" becomes "@12@40"; the added "@" suffix lets the last id match
		// too.
		if (!(ids + "@").contains("@" + posting.getAdvId() + "@")) {
			ids += "@";
			ids += posting.getAdvId();
			PrefsUtils.putString(context, "key_has_read_Information", ids);
			newsAdapter.notifyDataSetChanged();
		}
		// The timestamp and stored record are what onLoadMore later pages back from the cache.
		posting.setSaveTime(System.currentTimeMillis());
		if (cache != null)
			cache.replaceRecord(posting);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returns false for header rows, missing posts and posts already read, so the long press
		// is not consumed there.
		if (position < 2)
			return false;
		final NewsPost post = newsPosts.get(position - 2);
		if (post == null)
			return false;
		String ids = PrefsUtils.getString(context,
				"key_has_read_Information", "");
		if ((ids + "@").contains("@" + post.getAdvId() + "@"))
			return false;
		RelativeLayout root = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.redirect_dialog, null);
		final Dialog dialog = new AlertDialog.Builder(context).create();
		// The custom layout is set on the window after show(), so it replaces the content the
		// dialog installs when shown.
		dialog.show();
		dialog.getWindow().setContentView(root);
		Button cancelBtn = (Button) root.findViewById(R.id.btn_cancel);
		Button okBtn = (Button) root.findViewById(R.id.btn_ok);
		cancelBtn.setOnClickListener(new DismissClickListener(this, dialog));
		// The raw list position is passed on; the listener subtracts the two header rows itself.
		okBtn.setOnClickListener(new MarkReadClickListener(this, post, position,dialog));
		return true;
	}

	@Override
	public void onLoadMore() {
		// The page is incremented before the query; if that page is empty, it is rolled back so
		// the next load-more tries the same page again.
		pageNumber++;
		List<?> newPosts = cache.queryPage(NewsPost.class, pageNumber,pageSize);
		// Called before the branch so the footer stops loading in both outcomes.
		newsList.stopLoadMore();
		if (newPosts == null || newPosts.size() == 0) {
			pageNumber--;
			newsList.setfootText("没有更多了");
			return;
		}
		newsList.setPullLoadEnable(true);
		newsPosts.addAll((Collection<? extends NewsPost>) newPosts);
		newsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int index) {
		// Keeps the title and the highlighted dot in sync with the page; index 2 highlights the
		// third dot.
		titleText.setText(carouselFigures.get(index).getPtitle());
		int childCount = dotsLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View dot = dotsLayout.getChildAt(i);
			if (i == index)
				dot.setBackgroundResource(R.drawable.carousel_dot_highlight);
			else
				dot.setBackgroundResource(R.drawable.carousel_dot_normal);
		}
	}

	@Override
	public void onRefresh() {
		// Same request as loadNewsList, but RefreshLoadCallback keeps the adapter and resets
		// paging.
		buildIdList();
		RequestParams params = new RequestParams();
		KeyValueStore builder = new RequestParamBuilder();
		builder.putString("idlist", idList);
		builder.putString("imeistr", DeviceUtils.getImei(context));
		builder.putInt("servicecode", 10102065);
		builder.putLong("timestamp", System.currentTimeMillis());
		params.addBodyParameter("data", DataEncryptor.encrypt(builder.getValues()));
		ApiClient.requestNewsList(params, new RefreshLoadCallback(this));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// A finger down pauses auto scroll; move and up restart it, and up is also treated as a
		// tap that opens the figure.
		case MotionEvent.ACTION_DOWN:
			stopAutoScroll();
			break;
		case MotionEvent.ACTION_MOVE:
			startAutoScroll();
			break;
		case MotionEvent.ACTION_UP:
			startAutoScroll();
			// Set by showCarousel; a null tag means there is no figure to open.
			CarouselFigure carousel = (CarouselFigure) v.getTag();
			if (carousel == null)
				break;
			Intent intent = new Intent(context, PostClassifyDetails.class);
			String content = carousel.getPcontent().replaceAll("#nbsp#", "").replaceAll("#br#", "").replaceAll("#image#", "");
			intent.putExtra("ADVID", carousel.getAdvId()+"");
			intent.putExtra("title", carousel.getPtitle());
			intent.putExtra("content", content.trim());
			context.startActivity(intent);
			String ids = PrefsUtils.getString(context, "key_has_read_Information", "");
			// Uses the same "@" rule as onItemClick, but it does not touch the cache or the
			// adapter.
			if (!(ids + "@").contains("@" + carousel.getAdvId() + "@"))
				PrefsUtils.putString(context, "key_has_read_Information", ids + "@" + carousel.getAdvId());
			break;
		default:
			break;
		}
		// Returning true consumes every touch event on the carousel image.
		return true;
	}
}
