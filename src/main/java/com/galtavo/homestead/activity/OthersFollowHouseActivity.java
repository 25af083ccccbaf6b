/*
 * Shows a paged list of post bars tied to another account, whose id arrives as the int extra
 * "accountid". The first load, a pull-to-refresh and a load-more each build the same encrypted
 * "data" body and post it to postbar.do. They differ only in pageindex, in the callback that
 * receives the reply, and in load-more first turning pull-load off. The callbacks in this package
 * reach into mListView, mAdapter and mList directly, so those fields are package-visible, and
 * mList is the one list the adapter shows.
 */
package com.galtavo.homestead.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.RecommendPostBarAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.request.HomesteadRequest;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.view.XListView;
import com.galtavo.homestead.view.OnXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 他关注的吧
 */
public class OthersFollowHouseActivity extends BaseTitleActivity implements
		AdapterView.OnItemClickListener, OnXListViewListener {

	/**
	 * Filled by ViewUtils.inject in onCreate and null before that, so initView must run after the
	 * injection.
	 */
	@ViewInject(R.id.post_bar_list)
	XListView mListView;
	RecommendPostBarAdapter mAdapter;
	/**
	 * Shared by reference with the adapter and the callbacks, which change it in place and then
	 * call notifyDataSetChanged. Replacing it with a new list would leave the adapter showing the
	 * old one.
	 */
	List<RecommendPostBar> mList = new ArrayList<RecommendPostBar>();
	private UserInfo userInfo;
	private HomesteadRequest httpUtils;
	private int otherAccountId;

	/**
	 * Set to 1 by initData and onRefresh and recomputed from mList.size() on each load-more, so it
	 * only holds the last page asked for.
	 */
	private int page = 0;
	/**
	 * Sent as pagesize. The callbacks compare against a literal 15, so changing this alone leaves
	 * their load-more threshold at 15.
	 */
	private int pageSize = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_others_follow_house);
		// A missing extra yields -1, and the screen closes before injection or any request, since
		// each request sends this id as otheraccountid.
		otherAccountId = getIntent().getIntExtra("accountid", -1);
		if (otherAccountId == -1) {
			finish();
			return;
		}
		ViewUtils.inject(this);
		setTitleName("他关注的宅");
		initView();
	}

	private void initView() {
		userInfo = HomesteadApplication.getUserInfo();
		httpUtils = HomesteadRequest.getInstance(this);
		mAdapter = new RecommendPostBarAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshEnable(true);
		mListView.startRefresh();
		mListView.setXListViewListener(this);
		// Seeds the header's last-refresh label with the current time as HH:mm, for example
		// "14:05".
		mListView.setRefreshTime(android.text.format.DateFormat.format("HH:mm",
				System.currentTimeMillis()) + "");

		// The first page is handled by OthersFollowHouseLoadCallback, which replaces mList.
		initData();
	}

	private void initData() {
		page = 1;
		// One timestamp feeds both clienttoken and the timestamp field, so within a request the
		// two always agree.
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore builder = new RequestParamBuilder();
		builder.putString("accountid", userInfo.getAccountId());
		// The token is the MD5 of the client key followed by the decimal timestamp, so it changes
		// with every request.
		builder.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + timestamp + ""));
		builder.putInt("pageindex", page);
		builder.putInt("pagesize", pageSize);// 分页，每页返回数量
		builder.putInt("typeid", 1);
		builder.putInt("otheraccountid", otherAccountId);
		builder.putString("imeistr", DeviceUtils.getImei(this));
		builder.putInt("servicecode", 10102069);
		builder.putLong("timestamp", timestamp);
		// Every field travels inside a single encrypted "data" body parameter rather than as
		// separate form fields.
		params.addBodyParameter("data",
				DataEncryptor.encrypt(builder.getValues()));
		httpUtils.post(httpUtils.appendHostUrl("postbar.do?"), params,
				new OthersFollowHouseLoadCallback(this));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list view's positions run one ahead of mList, so position 1 opens mList.get(0).
		RecommendPostBar itemMode = mList.get(position - 1);
		Intent intent = new Intent(OthersFollowHouseActivity.this,
				PostBarActivity.class);
		// The tapped bar's id and name are the only data handed to PostBarActivity.
		intent.putExtra("POSTBARID", itemMode.getPostBarId());
		intent.putExtra("POSTBARNAME", itemMode.getPostBarName());
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		// Disabled while the request runs so a second load cannot start.
		// OthersFollowHouseLoadMoreCallback turns it back on.
		mListView.setPullLoadEnable(false);
		// Taken from the items already shown, so a failed load asks for the same page again and a
		// short page counts as one. For example, after the first page the first load-more asks
		// for pageindex 2.
		page = (mList.size() + pageSize - 1) / pageSize + 1;
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore builder = new RequestParamBuilder();
		builder.putString("accountid", userInfo.getAccountId());
		builder.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + timestamp + ""));
		builder.putInt("pageindex", page);
		builder.putInt("pagesize", pageSize);// 分页，每页返回数量
		builder.putInt("typeid", 1);
		builder.putInt("otheraccountid", otherAccountId);
		builder.putString("imeistr", DeviceUtils.getImei(this));
		builder.putInt("servicecode", 10102069);
		builder.putLong("timestamp", timestamp);
		params.addBodyParameter("data",
				DataEncryptor.encrypt(builder.getValues()));
		httpUtils.post(httpUtils.appendHostUrl("postbar.do?"), params,
				new OthersFollowHouseLoadMoreCallback(this));
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1, and OthersFollowHouseRefreshCallback replaces mList instead
		// of appending to it.
		page = 1;
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore builder = new RequestParamBuilder();
		builder.putString("accountid", userInfo.getAccountId());
		builder.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + timestamp + ""));
		builder.putInt("pageindex", page);
		builder.putInt("pagesize", pageSize);// 分页，每页返回数量
		builder.putInt("typeid", 1);
		builder.putInt("otheraccountid", otherAccountId);
		builder.putString("imeistr", DeviceUtils.getImei(this));
		builder.putInt("servicecode", 10102069);
		builder.putLong("timestamp", timestamp);
		params.addBodyParameter("data",
				DataEncryptor.encrypt(builder.getValues()));
		httpUtils.post(httpUtils.appendHostUrl("postbar.do?"), params,
				new OthersFollowHouseRefreshCallback(this));

	}
}
