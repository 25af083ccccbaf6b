/*
 * Shows the signed-in user's collected posts in a pull-to-refresh list that loads 20 posts per
 * page. initData and onRefresh request page 1 and replace the rows, while onLoadMore requests the
 * next page and appends it. Tapping a row fetches the post's stick data, stores it in the
 * application and opens PostBarDetailsActivity. The right-side item action sends an un-collect
 * request and removes the post locally when it succeeds. Every request sends an encrypted map
 * under "data" holding account id, MD5 token of client key plus timestamp, IMEI, service code and
 * timestamp.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.CardPostAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.listener.OnItemRightClickListener;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.CollectionUtil;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.OnXListViewListener;
import com.galtavo.homestead.view.ToastUtils;
import com.galtavo.homestead.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseTitleActivity implements
		AdapterView.OnItemClickListener, OnItemRightClickListener, OnXListViewListener {
	/**
	 * Read once in onCreate. Every request dereferences it without a check, so the screen needs a
	 * logged-in user.
	 */
	private UserInfo userInfo;
	/**
	 * Shared with mAdapter. The request callbacks change it and then call notifyDataSetChanged.
	 */
	List<CardPost> mList = new ArrayList<CardPost>();
	@ViewInject(R.id.cardPostListView)
	XListView mListView;
	CardPostAdapter mAdapter;

	/**
	 * 1-based index of the last requested page. It is reset to 1 on reload and rolled back when a
	 * load-more request fails.
	 */
	private int page = 1;
	private int pagesize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		setTitleName("我的收藏");
		// Must follow setContentView so the annotated view exists, and must precede initView,
		// which uses mListView.
		ViewUtils.inject(this);
		userInfo = HomesteadApplication.getUserInfo();
		initView();
	}

	private void initView() {
		mAdapter = new CardPostAdapter(this, mList);
		mAdapter.setOnRightItemClickListener(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshEnable(true);

		// 加载更多
		mListView.setupLoadMore();
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(android.text.format.DateFormat.format("HH:mm",
				System.currentTimeMillis()) + "");

		initData();
	}

	/**
	 * The first load starts from initView with the same request as onRefresh but without the
	 * refresh indicator or toast.
	 */
	private void initData() {
		page = 1;
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore paramsBuild = new RequestParamBuilder();
		paramsBuild.putString("accountid", userInfo.getAccountId());
		paramsBuild.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + timestamp + ""));
		paramsBuild.putInt("pageindex", page);
		// pagesize is sent as a string, while pageindex is sent as an int.
		paramsBuild.putString("pagesize", pagesize + "");
		paramsBuild.putString("imeistr", DeviceUtils.getImei(this));
		paramsBuild.putInt("servicecode", 10102039);
		paramsBuild.putLong("timestamp", timestamp);
		String data = DataEncryptor.encrypt(paramsBuild.getValues());
		params.addBodyParameter("data", data);
		ApiClient.getPostBarCollectList(params, new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onReqResult(boolean success, final Object user) {
				if (success) {
					// Rows are cleared only on success, so a failed reload keeps the current list.
					mList.clear();
					List<CardPost> list = (List<CardPost>) user;
					// An empty first page shows the no-more footer, disables load-more and still
					// notifies the adapter so the cleared list is redrawn.
					if (list == null || list.size() == 0) {
						mListView.setfootText("没有更多了");
						mListView.setPullLoadEnable(false);
						mAdapter.notifyDataSetChanged();
						return;
					} else {
						mListView.setPullLoadEnable(true);
					}
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
				} else {
					ToastUtils.show("网络请求失败");
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is one ahead of mList, so position 1 maps to mList index 0.
		// onRightItemClick indexes mList directly.
		final CardPost cardPost = mList.get(position - 1);
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore paramsBuild = new RequestParamBuilder();
		paramsBuild.putString("accountid", userInfo.getAccountId());
		paramsBuild.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + timestamp + ""));
		paramsBuild.putString("postbarid", cardPost.getPostBarId() + "");
		paramsBuild.putString("islogin", "1");
		paramsBuild.putString("imeistr", DeviceUtils.getImei(this));
		paramsBuild.putInt("servicecode", 10102030);
		paramsBuild.putLong("timestamp", timestamp);
		String data = DataEncryptor.encrypt(paramsBuild.getValues());
		params.addBodyParameter("data", data);
		ApiClient.getPostBarStickData(params, new ResultCallback() {
			@Override
			public void onReqResult(boolean success, Object obj) {
				if (success) {
					PostBarStickData postBarStickData = (PostBarStickData) obj;
					// The stick data is stored in the application before the details screen
					// starts, with CARDPOST, POSTID and POSTFLOOR 0 as extras.
					HomesteadApplication.setPostBarStickData(postBarStickData);
					Bundle extras = new Bundle();
					extras.putSerializable("CARDPOST",
							cardPost);
					extras.putSerializable("POSTID",
							cardPost.getPostId());
					extras.putInt("POSTFLOOR", 0);
					ActivityNavigator.start(MyCollectionActivity.this,
							PostBarDetailsActivity.class, extras);
				} else {
					ToastUtils.show("网络连接超时");
				}
			}
		});
	}

	@Override
	public void onLoadMore() {
		// page advances before the request is sent. Load-more is disabled so a second load cannot
		// start until this reply arrives.
		page++;
		mListView.setPullLoadEnable(false);
		long timestamp = System.currentTimeMillis();
		// One string serves as both the token input and the timestamp field, which here is sent as
		// a string rather than a long.
		final String times = timestamp + "";
		RequestParams params = new RequestParams();
		KeyValueStore paramsBuild = new RequestParamBuilder();
		paramsBuild.putString("accountid", userInfo.getAccountId());
		paramsBuild.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + times));
		paramsBuild.putInt("pageindex", page);
		paramsBuild.putString("pagesize", pagesize + "");
		paramsBuild.putString("imeistr", DeviceUtils.getImei(this));
		paramsBuild.putInt("servicecode", 10102039);
		paramsBuild.putString("timestamp", times);
		String data = DataEncryptor.encrypt(paramsBuild.getValues());
		params.addBodyParameter("data", data);

		ApiClient.getPostBarCollectList(params, new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onReqResult(boolean success, final Object user) {
				// Load-more is re-enabled on every reply and disabled again when the page comes
				// back empty.
				mListView.stopLoadMore();
				mListView.setPullLoadEnable(true);
				if (success) {
					List<CardPost> list = (List<CardPost>) user;
					// An empty page leaves page advanced. For example, after pages 1 and 2, an
					// empty page 3 leaves page at 3 with load-more off until onRefresh resets it.
					if (list == null || list.size() == 0) {
						mListView.setfootText("没有更多了");
						mListView.setPullLoadEnable(false);
						return;
					}
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
				} else {
					// Rolled back so the next attempt asks for the same page; a failed page 3
					// returns page to 2.
					page--;
					ToastUtils.show("网络请求失败");
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		page = 1;
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore paramsBuild = new RequestParamBuilder();
		paramsBuild.putString("accountid", userInfo.getAccountId());
		paramsBuild.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + timestamp + ""));
		paramsBuild.putInt("pageindex", page);
		paramsBuild.putString("pagesize", pagesize + "");
		paramsBuild.putString("imeistr", DeviceUtils.getImei(this));
		paramsBuild.putInt("servicecode", 10102039);
		paramsBuild.putLong("timestamp", timestamp);
		String data = DataEncryptor.encrypt(paramsBuild.getValues());
		params.addBodyParameter("data", data);
		ApiClient.getPostBarCollectList(params, new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onReqResult(boolean success, final Object user) {
				// Stopped on both success and failure so the header never stays spinning.
				mListView.stopRefresh();
				if (success) {
					mList.clear();
					List<CardPost> list = (List<CardPost>) user;
					if (list == null || list.size() == 0) {
						mListView.setfootText("没有更多了");
						mListView.setPullLoadEnable(false);
						mAdapter.notifyDataSetChanged();
						return;
					} else {
						mListView.setPullLoadEnable(true);
					}
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
					// Shows the completion toast and updates the HH:mm refresh label only after a
					// non-empty reload.
					MyCollectionActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ToastUtils.show("刷新完成");
							mListView.setRefreshTime(android.text.format.DateFormat
									.format("HH:mm", System.currentTimeMillis())
									+ "");
						}
					});
				} else {
					ToastUtils.show("网络请求失败");
				}
			}
		});
	}

	@Override
	public void onRightItemClick(View v, final int position) {
		// Captured with the position at click time. The reply removes this same post, wherever
		// it sits when the reply arrives.
		final CardPost cardPost = mList.get(position);
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore paramsBuild = new RequestParamBuilder();
		paramsBuild.putString("accountid", userInfo.getAccountId());
		paramsBuild.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + timestamp + ""));
		paramsBuild.putString("postsid", cardPost.getPostId());
		paramsBuild.putInt("reqtype", 2);
		paramsBuild.putString("imeistr", DeviceUtils.getImei(this));
		paramsBuild.putInt("servicecode", 10102041);
		paramsBuild.putLong("timestamp", timestamp);
		paramsBuild.putInt("cpostfloor", 0);
		String data = DataEncryptor.encrypt(paramsBuild.getValues());
		params.addBodyParameter("data", data);
		ApiClient.sendPostBarCollect(params, new ResultCallback() {
			@Override
			public void onReqResult(boolean success, Object obj) {
				if (success) {
					// Removed by equality rather than index. The post id is also dropped from the
					// application's second-id list so that list stays in step with the server.
					mList.remove(cardPost);
					CollectionUtil.remove(
							HomesteadApplication.getSecondIdList(),
							cardPost.getPostId());
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

}
