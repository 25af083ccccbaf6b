/*
 * Shows the home screen: the post bars the user follows, and recommended post bars three per page
 * with a follow button. toggleMenu opens the account's cache and calls initView, which binds the
 * views and calls setupAdapters and then loadPostBars. Two replies come back through
 * RecommendResultCallback and BannerResultCallback, or one comes from the cache when offline. Each
 * raises pendingRequests and calls onRequestDone, which redraws both lists and closes the loading
 * dialog only when both have arrived. onButtonCheck follows a recommended bar through
 * FollowResultCallback, and the listeners in this package page the recommendations and open
 * search.
 */
package com.galtavo.homestead.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.RecommendPostBarAdapter;
import com.galtavo.homestead.adapter.RecommendPagerAdapter;
import com.galtavo.homestead.activity.PostBarActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.base.AbstractMenuPanel;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.cache.PostBarDatabase;
import com.galtavo.homestead.listener.ButtonCheckListener;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends AbstractMenuPanel implements
		AdapterView.OnItemClickListener, ButtonCheckListener {

	@ViewInject(R.id.listview)
	private ListView postBarListView;
	@ViewInject(R.id.content_layout)
	private LinearLayout contentLayout;
	@ViewInject(R.id.recommend_listview)
	private ListView recommendListView;
	@ViewInject(R.id.refresh_text)
	private TextView refreshText;
	@ViewInject(R.id.empty_layout)
	LinearLayout emptyLayout;

	RecommendPostBarAdapter postBarAdapter;
	RecommendPagerAdapter recommendAdapter;
	PostBarDatabase dataCache;

	/**
	 * Current page of recommendations; the adapter shows items pageIndex*3 to pageIndex*3+2.
	 */
	private int pageIndex = 0;
	private LoadingDialog loadingDialog;
	private FragmentManager fragmentManager;
	private View rootView2;
	List<RecommendPostBar> recommendList = new ArrayList<RecommendPostBar>();
	// number of finished requests out of requestTotal
	int pendingRequests = 0;
	/**
	 * Each load produces exactly two counts: the followed list, from the network or the cache, and
	 * the recommendations.
	 */
	private int requestTotal = 2;
	private UserInfo userInfo;
	List<RecommendPostBar> postBarList = new ArrayList<RecommendPostBar>();
	private Map<Integer, View> viewCache;
	/**
	 * True until the first completed load, so the loading dialog is only shown and dismissed on
	 * that load.
	 */
	private boolean firstLoad = true;

	public HomeFragment(Context context, FragmentManager fragmentManager) {
		super(context);
		this.fragmentManager = fragmentManager;
	}

	// refreshes both lists once all requests have reported back
	final void onRequestDone() {
		// Example: the first reply makes the count 1 and nothing happens. The second makes it 2,
		// and both lists are redrawn. Resetting to 0 lets the next load count again from zero.
		if (pendingRequests == requestTotal) {
			pendingRequests = 0;
			postBarAdapter.notifyDataSetChanged();
			recommendAdapter.notifyDataSetChanged();
			contentLayout.setVisibility(View.VISIBLE);
			if (firstLoad) {
				loadingDialog.dismiss();
			}
			firstLoad = false;
		}
	}

	public void setContentView(View view) {
		container.removeAllViews();
		container.addView(view);
	}

	/**
	 * keyValue is not read; viewCache must already exist, so setupData has to run first.
	 */
	public void initView(String keyValue) {
		rootView2 = View.inflate(context, R.layout.fragment_post_bar, null);
		ViewUtils.inject(this, rootView2);
		setContentView(rootView2);
		viewCache.put(0, rootView2);
		rootView2.findViewById(R.id.search_layout).setOnClickListener(
				new SearchClickListener(this));
		setupAdapters();
	}

	@Override
	public void setupViews() {

	}

	@Override
	public void setupData() {
		// Shows the avatar in place of the menu button, sets the title and creates viewCache for
		// initView.
		avatar.setVisibility(View.VISIBLE);
		menuButton.setVisibility(View.INVISIBLE);
		titleView.setText("宅基地");
		viewCache = new HashMap<Integer, View>();

	}

	/**
	 * Each call restarts the screen: back to the first page, with a new loading dialog and the
	 * current user. For a signed-in user the cache is opened per account. initView then reloads
	 * everything.
	 */
	@Override
	public void toggleMenu() {
		pageIndex = 0;
		loadingDialog = new LoadingDialog();
		userInfo = HomesteadApplication.getUserInfo();
		// A guest has no cache and no avatar.
		if (userInfo != null) {
		dataCache = PostBarDatabase.getInstance(context,
				userInfo.getAccountId());
		String imgUrl = userInfo.getIconUrl();
		if (imgUrl != null && !"".equals(imgUrl)) {
			String url = DeviceUtils.getImageUrl(imgUrl);
			HomesteadApplication.bitmapUtils.display(avatar, url);
		}
		}
		initView("");
	}

	public void loadPostBars() {
		// A guest sends neither request, and both lists stay empty (as PostBarListFragment does).
		if (userInfo == null)
			return;
		// Only the first load hides the content and shows the dialog; later loads refresh in
		// place.
		if (firstLoad) {
			contentLayout.setVisibility(View.GONE);
			loadingDialog.show(fragmentManager, "");
		}
		// without network the followed post bars come from the local cache
		if (!DeviceUtils.isNetworkAvailable(context)) {
			List<RecommendPostBar> list = dataCache
					.findAllOf(RecommendPostBar.class);
			postBarList.clear();
			postBarList.addAll(list);
			pendingRequests++;
			onRequestDone();
		} else {
			RequestParams reqEntity = new RequestParams();
			KeyValueStore keyValueStore = new RequestParamBuilder();
			String timestamp = System.currentTimeMillis() + "";
			keyValueStore.putString("accountid", userInfo.getAccountId() + "");
			// The token is the MD5 of the client key plus the same timestamp string that is sent
			// as "timestamp".
			keyValueStore.putString("clienttoken",
					Md5Util.md5(userInfo.getClientKey() + timestamp));
			keyValueStore.putString("imeistr", DeviceUtils.getImei(context));
			keyValueStore.putInt("servicecode", 10102008);
			keyValueStore.putInt("reqtypeid", 2);
			keyValueStore.putString("timestamp", timestamp);
			reqEntity
					.addBodyParameter("data", DataEncryptor.encrypt(keyValueStore
							.getValues()));
			ApiClient.getFollowedPostBars(reqEntity, new RecommendResultCallback(this));
		}
		// Sent whether or not the network is up; its reply supplies the second of the two counts.
		RequestParams reqEntity2 = new RequestParams();
		KeyValueStore keyValueStore2 = new RequestParamBuilder();
		keyValueStore2.putString("accountid", HomesteadApplication
				.getUserInfo().getAccountId() + "");
		keyValueStore2.putInt("servicecode", 10102009);
		keyValueStore2.putString("imeistr", DeviceUtils.getImei(context));
		keyValueStore2
				.putString("timestamp", System.currentTimeMillis() + "");

		reqEntity2
				.addBodyParameter("data", DataEncryptor.encrypt(keyValueStore2
						.getValues()));
		ApiClient.getRecommendPostBars(reqEntity2, new BannerResultCallback(this));
	}

	/**
	 * The adapters wrap postBarList and recommendList themselves, so the callbacks change those
	 * lists and only need notifyDataSetChanged.
	 */
	public void setupAdapters() {
		postBarAdapter = new RecommendPostBarAdapter(this.context, postBarList);
		recommendAdapter = new RecommendPagerAdapter(context, recommendList);
		postBarListView.setAdapter(postBarAdapter);
		recommendListView.setAdapter(recommendAdapter);
		recommendAdapter.setOnButtonCheckListener(this);
		postBarListView.setOnItemClickListener(this);
		recommendListView.setOnItemClickListener(this);
		refreshText.setOnClickListener(new RefreshClickListener(this));

		loadPostBars();
	}

	// recommendations are shown three per page; wraps back to the first page
	public void showNextPage() {
		// Example: with 7 items, 7%3 is 1, so pageIndex goes 0, 1, 2 and then back to 0, and page
		// 2 shows item 6 alone. With 6 items it goes 0, 1, 0. With none it stays 0.
		if (recommendList.size() % 3 == 0) {
			if (pageIndex < (recommendList.size() / 3 - 1)) {
				pageIndex++;
			} else {
				pageIndex = 0;
			}
		} else {
			if (pageIndex < recommendList.size() / 3) {
				pageIndex++;
			} else {
				pageIndex = 0;
			}
		}
		recommendAdapter.setPageIndex(pageIndex);
		recommendAdapter.notifyDataSetChanged();
	}

	/**
	 * Called by recommendAdapter's follow button. It uses the userInfo read in toggleMenu and
	 * signs the request with the same client-key token scheme as loadPostBars.
	 */
	@Override
	public void onButtonCheck(Object item, int position) {
		final RecommendPostBar postBar = (RecommendPostBar) item;
		final String timestamp = System.currentTimeMillis() + "";
		RequestParams reqEntity = new RequestParams();
		KeyValueStore keyValueStore = new RequestParamBuilder();
		keyValueStore.putString("nickname", userInfo.getNickName());
		keyValueStore.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + timestamp));
		keyValueStore.putString("accountid", userInfo.getAccountId() + "");
		keyValueStore.putString("postbarid", postBar.getPostBarId() + "");
		keyValueStore.putString("postbarname", postBar.getPostBarName());
		keyValueStore.putString("imeistr", DeviceUtils.getImei(context));
		keyValueStore.putInt("servicecode", 10102005);
		keyValueStore.putString("timestamp", timestamp);
		reqEntity.addBodyParameter("data",
				DataEncryptor.encrypt(keyValueStore.getValues()));
		ApiClient.followPostBar(reqEntity, new FollowResultCallback(this,
				postBar, position));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == postBarListView) {
			RecommendPostBar p = postBarList.get(position);
			Intent intent = new Intent(context, PostBarActivity.class);
			intent.putExtra("POSTBARID", p.getPostBarId());
			intent.putExtra("POSTBARNAME", p.getPostBarName());
			context.startActivity(intent);
		} else if (parent == recommendListView) {
			// The recommendation list shows only the current page, so the row index is offset by
			// three per page; for example, page 1, row 2 is item 5.
			RecommendPostBar p = recommendList.get(pageIndex * 3 + position);
			Intent intent = new Intent(context, PostBarActivity.class);
			intent.putExtra("POSTBARID", p.getPostBarId());
			intent.putExtra("POSTBARNAME", p.getPostBarName());
			context.startActivity(intent);
		}
	}
}
