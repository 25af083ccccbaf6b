/*
 * Shows the post history stored in a per-account local database and filters it by all, this week
 * or today through a radio group. Selecting a post fetches its post bar data from the server,
 * stores that data in the application, re-saves the post as the newest history entry and opens the
 * post details. A right-side click deletes the entry. The database handle depends on the logged-in
 * account id, so onCreate opens it before initView queries it.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RadioGroup;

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
import com.galtavo.homestead.cache.PostBarDatabase;
import com.galtavo.homestead.listener.OnItemRightClickListener;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;
import com.galtavo.homestead.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistoryActivity extends BaseTitleActivity implements
		OnItemClickListener, OnItemRightClickListener {
	@ViewInject(R.id.rl_browse_history_radiogroup)
	private RadioGroup radioGroup;

	@ViewInject(R.id.common_listview)
	private XListView mListView;

	CardPostAdapter mAdapter;
	List<CardPost>  mList = new ArrayList<CardPost>();
	private UserInfo userInfo;
	/**
	 * Opened per account in onCreate; null until then.
	 */
	PostBarDatabase db;

	private void initView() {
		mAdapter = new CardPostAdapter(this, mList);
		mAdapter.setOnRightItemClickListener(this);
		mListView.setAdapter(mAdapter);
		// Type 1 selects history records, the same type onItemClick assigns before saving.
		List<CardPost> list = db.queryByType(CardPost.class, 1);
		if (list != null) {
			   mList.clear();
               mList.addAll(list);
               mAdapter.notifyDataSetChanged();
		}
		// Pull refresh, load-more and the footer are all turned off because rows come only from
		// the local database.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.hideFooter();
		mListView.setOnItemClickListener(this);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each case clears mList before adding, so switching filters replaces the
						// rows; a null result leaves the list empty.
						switch (checkedId) {
						case R.id.rl_browse_history_rb_all:
							mList.clear();
							List<CardPost> list = db.queryByType(CardPost.class, 1);
							if (list != null) {
								mList.addAll(list);
							}
							mAdapter.notifyDataSetChanged();
							break;
						case R.id.rl_browse_history_rb_week:
							mList.clear();
							List<CardPost> list2 = db.queryThisWeekPosts(CardPost.class);
							if (list2 != null) {
								mList.addAll(list2);
							}
							mAdapter.notifyDataSetChanged();
							break;
						case R.id.rl_browse_history_rb_today:
							mList.clear();
							List<CardPost> list3 = db.queryTodayPosts(CardPost.class);
							if (list3 != null) {
								mList.addAll(list3);
							}
							mAdapter.notifyDataSetChanged();
							break;
						}
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_history);
		setTitleName("浏览历史");
		ViewUtils.inject(this);
		userInfo = HomesteadApplication.getUserInfo();
		// userInfo must be read first because the database instance is keyed by its account id.
		db = PostBarDatabase.getInstance(this, userInfo.getAccountId());
		initView();
	}

	// 列表点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position - 1 maps the list view row to its mList index.
		final CardPost post = mList.get(position - 1);

		long timestamp = System.currentTimeMillis();

		RequestParams params = new RequestParams();
		KeyValueStore storeParams = new RequestParamBuilder();
		storeParams.putString("accountid", userInfo.getAccountId());
		storeParams.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + timestamp));
		storeParams.putString("postbarid", post.getPostBarId());
		storeParams.putString("islogin", "1");
		storeParams.putString("imeistr", DeviceUtils.getImei(this));
		storeParams.putInt("servicecode", 10102030);
		storeParams.putLong("timestamp", timestamp);

		String encotString = DataEncryptor.encrypt(storeParams.getValues());
		params.addBodyParameter("data", encotString);

		ApiClient.getPostBarStickData(params, new ResultCallback() {

			@Override
			public void onReqResult(boolean isSuccess, Object obj) {
				if (isSuccess) {
					PostBarStickData postBarStickData = (PostBarStickData) obj;
					HomesteadApplication
							.setPostBarStickData(postBarStickData);
					Bundle b = new Bundle();
					b.putSerializable("CARDPOST", post);
					b.putSerializable("POSTID", post.getPostId());
					b.putInt("POSTFLOOR", 0);
					
					// This timestamp is a yyyy-MM-dd date string that shadows the outer
					// millisecond value used for the token.
					String timestamp = DateUtils.formatDate("yyyy-MM-dd",
							System.currentTimeMillis());
					
					// The post is stamped with today's date and the current time, then deleted by
					// post id and saved again, so it keeps one history record.
					post.setSaveTime(timestamp);
					post.setTimestamp(System.currentTimeMillis());
					post.setType(1);
					
					// 删除数据
					db.deleteByPostId(CardPost.class, post.getPostId());
					// 重新保存数据
					db.saveRecord(post);

					// The list on screen is not re-queried here or in onResume, so the moved entry
					// shows its new place only after the list is next reloaded.
					ActivityNavigator.start(BrowseHistoryActivity.this,
							PostBarDetailsActivity.class, b);
				} else {
					ToastUtils.show("网络连接失败");
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onRightItemClick(View v, int position) {
		// Here position is already an mList index, unlike in onItemClick; the record is removed
		// from the database before the in-memory row.
		CardPost post = mList.get(position);
		db.deleteByPostId(CardPost.class, post.getPostId());
		mList.remove(position);
		mAdapter.notifyDataSetChanged();
	}

}
