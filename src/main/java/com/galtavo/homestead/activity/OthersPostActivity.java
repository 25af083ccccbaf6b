/*
 * Shows a paged list of posts linked to another account. The int extra "servicecode" picks which
 * of four lists is shown, the URL requested and the JSON key read from the reply. Every page
 * request is built by getPostRequestParams with that same code, and the callbacks call
 * getCardPostList to pull their items out of the reply. Tapping a post first fetches post bar data
 * under a fixed service code and only then opens the details screen.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.PostListAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.request.HomesteadRequest;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.ListCacheHelper;
import com.galtavo.homestead.view.XListView;
import com.galtavo.homestead.view.OnXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 他发表的/他回复的/他赞的/他收藏的
 */
public class OthersPostActivity extends BaseTitleActivity implements
		AdapterView.OnItemClickListener, OnXListViewListener {

	@ViewInject(R.id.post_bar_list)
	XListView mListView;
	PostListAdapter mAdapter;
	List<CardPost> mList = new ArrayList<CardPost>();
	private UserInfo userInfo;
	private HomesteadRequest httpUtils;
	private int otherAccountId;
	/**
	 * Read once from the intent with -1 as the default. It selects both getUrl and getCardPostList
	 * and is sent as servicecode.
	 */
	private int serverCode;

	private int page = 0;
	private int pageSize = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_others_post);
		// Injection runs before the accountid check here, so mListView is filled even when the
		// screen closes at once.
		ViewUtils.inject(this);
		otherAccountId = getIntent().getIntExtra("accountid", -1);
		// A missing TITLENAME extra gives null, which is passed to setTitleName as is.
		String titleName = getIntent().getStringExtra("TITLENAME");
		serverCode = getIntent().getIntExtra("servicecode", -1);
		// Without a real accountid no request is built, since each one sends it as otheraccountid.
		if (otherAccountId == -1) {
			finish();
			return;
		}
		setTitleName(titleName);
		initView();
	}

	private void initView() {
		userInfo = HomesteadApplication.getUserInfo();
		httpUtils = HomesteadRequest.getInstance(this);
		mAdapter = new PostListAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshEnable(true);
		mListView.startRefresh();
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(android.text.format.DateFormat.format("HH:mm",
				System.currentTimeMillis()) + "");

		initData();
	}

	private void initData() {
		page = 1;
		// The page number passes into getPostRequestParams as an argument, not through the field.
		RequestParams params = getPostRequestParams(page);
		httpUtils.post(getUrl(), params, new OthersPostLoadCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list view's positions run one ahead of mList, so position 1 maps to mList.get(0).
		CardPost itemMode = mList.get(position - 1);

		// Fetches post bar data for the tapped post first.
		// OthersPostOpenCallback opens the details screen when the reply arrives.
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore builder = new RequestParamBuilder();
		builder.putString("accountid", userInfo.getAccountId());
		builder.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + timestamp + ""));
		builder.putString("postbarid", itemMode.getPostBarId());
		builder.putString("islogin", "1");
		builder.putString("imeistr", DeviceUtils.getImei(this));
		// A fixed code here, unlike the page requests, which send serverCode.
		builder.putInt("servicecode", 10102030);
		builder.putLong("timestamp", timestamp);
		params.addBodyParameter("data",
				DataEncryptor.encrypt(builder.getValues()));
		// The tapped post goes along with the callback so it can be handed to the details screen
		// when the reply arrives.
		httpUtils.post(httpUtils.appendHostUrl("postbar.do?"), params,
				new OthersPostOpenCallback(this, itemMode));

	}

	@Override
	public void onLoadMore() {
		// Taken from the items already shown, so a failed load asks for the same page again and a
		// short page counts as one. For example, after the first page the first load-more asks
		// for pageindex 2.
		page = (mList.size() + pageSize - 1) / pageSize + 1;
		// Disabled until OthersPostLoadMoreCallback answers, so a second load cannot start
		// meanwhile.
		mListView.setPullLoadEnable(false);
		RequestParams params = getPostRequestParams(page);
		httpUtils.post(getUrl(), params, new OthersPostLoadMoreCallback(this));
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1, and OthersPostRefreshCallback replaces mList.
		page = 1;
		RequestParams params = getPostRequestParams(page);
		httpUtils.post(getUrl(), params, new OthersPostRefreshCallback(this));

	}

	/**
	 * 根据serviceCode判断获取json的哪一个字段
	 */
	final List<CardPost> getCardPostList(String value) {
		List<CardPost> list = null;
		// Each code has its own key inside the reply's out value. Any other code leaves list null,
		// which the callbacks treat as an empty page.
		switch (serverCode) {
		case 10102068: // 某人发表的
			list = ListCacheHelper.loadList(value, "MyPList", CardPost.class);
			break;
		case 10102070:// 某人收藏的
			list = ListCacheHelper.loadList(value, "MyCollectPost",
					CardPost.class);
			break;
		case 10102071:// 某人赞过的
			list = ListCacheHelper.loadList(value, "LoveList", CardPost.class);
			break;
		case 10102072:// 某人回复的
			list = ListCacheHelper.loadList(value, "MyReplyList",
					CardPost.class);
		}
		return list;
	}

	/**
	 * 根据servicecode选择url
	 */
	private String getUrl() {
		String url = null;
		// Three codes share posts.do and only 10102070 uses pbcollect.do. Any other code,
		// including the -1 default, leaves url null.
		switch (serverCode) {
		case 10102068:// 他发表的
			url = httpUtils.appendHostUrl("posts.do?");
			break;
		case 10102070:// 他收藏的
			url = httpUtils.appendHostUrl("pbcollect.do?");
			break;
		case 10102071: // 他的赞
			url = httpUtils.appendHostUrl("posts.do?");
			break;
		case 10102072:// 他回复的
			url = httpUtils.appendHostUrl("posts.do?");
			break;
		}
		return url;
	}

	/**
	 * 构建分页请求参数，servicecode取当前的serverCode
	 */
	private RequestParams getPostRequestParams(int page) {
		// One timestamp feeds both clienttoken and the timestamp field, so they always agree
		// within a request.
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore builder = new RequestParamBuilder();
		builder.putString("accountid", userInfo.getAccountId());
		builder.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + timestamp + ""));
		builder.putInt("pageindex", page);
		builder.putInt("pagesize", pageSize);// 分页，每页返回数量
		// Unlike the post bar requests in this package, no typeid is sent; servicecode alone picks
		// the list.
		builder.putInt("otheraccountid", otherAccountId);
		builder.putString("imeistr", DeviceUtils.getImei(this));
		builder.putInt("servicecode", serverCode);
		builder.putLong("timestamp", timestamp);
		params.addBodyParameter("data",
				DataEncryptor.encrypt(builder.getValues()));
		return params;
	}
}
