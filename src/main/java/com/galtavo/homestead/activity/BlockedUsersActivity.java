/*
 * Lists the members banned in the current post bar and lets the user lift a ban or open a member's
 * details. Every list request builds the same encrypted payload and posts it as the single "data"
 * body field: account id, an MD5 token of the client key plus the timestamp, post bar id, device
 * IMEI, service code and timestamp. initData and onRefresh reload page 1, and onLoadMore appends
 * the next page. The activity and MyAdapter share one list object, so each callback changes mList
 * and then calls notifyDataSetChanged. initView reads userInfo and pStickData from the
 * application, and they must be set before any request runs.
 */
package com.galtavo.homestead.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.LockMember;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.listener.OnButtonLiftTheBanListener;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.OnXListViewListener;
import com.galtavo.homestead.view.ToastUtils;
import com.galtavo.homestead.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class BlockedUsersActivity extends BaseTitleActivity implements
		OnItemClickListener, OnButtonLiftTheBanListener, OnXListViewListener {
	@ViewInject(R.id.common_listview)
	XListView mListView;
	MyAdapter mAdapter;
	/**
	 * Backing list handed to MyAdapter by reference; assigning a new list here would detach the
	 * adapter, so it is only cleared and refilled.
	 */
	List<LockMember> mList = new ArrayList<LockMember>();
	private UserInfo userInfo;
	private PostBarStickData pStickData;
	
	/**
	 * Index of the last page requested, starting at 1; onLoadMore increments it and rolls it back
	 * if the request fails.
	 */
	private int page = 1;
	private int pageSize = 20;

	private void initData() {
		// Resets paging so a later load-more asks for page 2 after this reload.
		page = 1;
		RequestParams params = new RequestParams();
		KeyValueStore storeParams = new RequestParamBuilder();
		long timestamp = System.currentTimeMillis();
		storeParams.putString("accountid", userInfo.getAccountId());
		// The token is recomputed for each request because it depends on the same timestamp sent
		// alongside it.
		storeParams.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + timestamp));
		storeParams.putString("postbarid", pStickData.getPostBarID());
		storeParams.putString("imeistr", DeviceUtils.getImei(this));
		storeParams.putInt("servicecode", 10102057);
		storeParams.putLong("timestamp", timestamp);
		storeParams.putInt("pageindex", page);
		storeParams.putInt("pagesize", pageSize);
		
		String encryptString = DataEncryptor.encrypt(storeParams.getValues());
		params.addBodyParameter("data", encryptString);
		ApiClient.getLockList(params, new ResultCallback() {

			@Override
			public void onReqResult(boolean isSuccess, Object obj) {
				if (isSuccess) {
					// Clearing only on success keeps the old rows visible when the request fails.
					mList.clear();

					List<LockMember> list = (List<LockMember>) obj;
					if (list != null && list.size() != 0) {
						mListView.setPullLoadEnable(true);
						mList.addAll(list);

						mAdapter.notifyDataSetChanged();
					} else {
						// An empty first page shows a "no data yet" footer and turns off
						// load-more, since there is nothing to page past.
						mListView.setfootText("暂无数据");
						mListView.setPullLoadEnable(false);  
						mAdapter.notifyDataSetChanged();
					}
				} else {
					ToastUtils.show(obj.toString());
				}
			}
		});
	}

	private void initView() {
		// Both fields are read here from onCreate, which runs before onResume, so initData finds
		// them set.
		userInfo = HomesteadApplication.getUserInfo();
		pStickData = HomesteadApplication.getPostBarStickData();
		
		mListView.setPullRefreshEnable(true);
		// Load-more stays off until a non-empty first page arrives.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime("" + DateFormat.format("HH:mm", System.currentTimeMillis()));

		mAdapter = new MyAdapter(this, mList);

		mAdapter.setOnButtonLiftTheBanListener(this);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blocked_users);
		setTitleName("封禁用户");
		// Injection must follow setContentView so mListView can be found, and must precede
		// initView, which uses it.
		ViewUtils.inject(this);

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list after returning from the details screen.
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ToastUtils.show("" + position);
		Bundle b = new Bundle();
		// The clicked row is one ahead of its mList index, hence position - 1.
		LockMember lockMember = mList.get(position - 1);
		b.putSerializable("LOCKMEMBER", lockMember);
		ActivityNavigator.start(this,
				LockedUsersDetailsActivity.class, b);
	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private List<LockMember> list = new ArrayList<LockMember>();
		OnButtonLiftTheBanListener listener;

		public MyAdapter(Context context, List list) {
			mInflater = LayoutInflater.from(context);
			// Keeps the caller's list instead of the initial empty one, so the activity's edits
			// show up after notifyDataSetChanged.
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if (view == null) {
				view = mInflater.inflate(R.layout.item_locked_user, null);
				holder = new ViewHolder();
				holder.username = (TextView) view
						.findViewById(R.id.tv_locked_users_lit_username);
				holder.time = (TextView) view
						.findViewById(R.id.tv_locked_users_lit_time);
				holder.jiefeng = (TextView) view
						.findViewById(R.id.tv_locked_buttom_jiefeng);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			LockMember lockUsers = list.get(i);
			holder.username.setText(lockUsers.getNickName());
			// Enable and create times are multiplied by 1000L, treating them as seconds and
			// converting them to milliseconds in long arithmetic before formatting.
			String ts=DateUtils.formatElapsedLabel(lockUsers.getEnableTime()*1000L, lockUsers.getCreateTime()*1000L);
			holder.time.setText(ts);
			// The listener is replaced on each bind, so a recycled row reports its current index i
			// rather than the one it was first built for.
			holder.jiefeng.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onButtonLiftTheBanClick(i);
				}
			});
			return view;
		}

		class ViewHolder {
			TextView username;
			TextView time;
			TextView jiefeng;
		}

		public void setOnButtonLiftTheBanListener(
				OnButtonLiftTheBanListener listener) {
			this.listener = listener;
		}

	}

	/**
	 * Sends the current user as faccountid and the banned user as taccountid. On success that
	 * member's row is removed, wherever it now sits.
	 */
	@Override
	public void onButtonLiftTheBanClick(final int i) {
		final LockMember lock = mList.get(i);
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore storeParams = new RequestParamBuilder();
		storeParams.putString("faccountid", userInfo.getAccountId());
		storeParams.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + timestamp));
		storeParams.putString("postbarid", pStickData.getPostBarID());
		storeParams.putString("imeistr", DeviceUtils.getImei(this));
		storeParams.putString("taccountid", lock.getAccountId());
		storeParams.putInt("servicecode", 10102045);
		storeParams.putLong("timestamp", timestamp);
		String encryptString = DataEncryptor.encrypt(storeParams.getValues());
		params.addBodyParameter("data", encryptString);
		
		ApiClient.liftBan(params, new ResultCallback() {

			@Override
			public void onReqResult(boolean isSuccess, Object obj) {
				if (isSuccess) {
					mList.remove(lock);
					mAdapter.notifyDataSetChanged();
				}
				// The server's message is shown on both outcomes, after the row is removed on
				// success.
				ToastUtils.show(obj.toString());
			}
		});
	}

	@Override
	public void onRefresh() {
		 page = 1;
		 long timestamp = System.currentTimeMillis();
		 RequestParams params = new RequestParams();
		 KeyValueStore storeParams = new RequestParamBuilder();
		 storeParams.putString("accountid", userInfo.getAccountId());
		 storeParams.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + timestamp));
		 storeParams.putString("postbarid", pStickData.getPostBarID());
		 storeParams.putString("imeistr", DeviceUtils.getImei(this));
		 storeParams.putInt("servicecode", 10102057);
		 storeParams.putLong("timestamp", timestamp);
		 storeParams.putInt("pageindex", page);
		 storeParams.putInt("pagesize", pageSize);
		 
		 String encryptString = DataEncryptor.encrypt(storeParams.getValues());
		 params.addBodyParameter("data", encryptString);
		 ApiClient.getLockList(params, new ResultCallback() {
		 
			 @Override
			 public void onReqResult(boolean isSuccess, Object obj) {
				// The refresh header is stopped first, whatever the outcome.
				mListView.stopRefresh();

				if(isSuccess) {
					mList.clear();
					List<LockMember> list = (List<LockMember>) obj;
					if (list != null && list.size() != 0) {
						mListView.setPullLoadEnable(true);
						mList.addAll(list);
						mAdapter.notifyDataSetChanged();
						
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtils.show("刷新完成");
								mListView.setRefreshTime(""+ DateFormat.format("HH:mm", System.currentTimeMillis()));
							}
						});
						
					} else {
						// Unlike initData, an empty refresh shows "no more" and disables
						// load-more.
						mListView.setfootText("没有更多了");
						mListView.setPullLoadEnable(false);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					ToastUtils.show("网络请求失败");
				}
			 }
		 });
	}

	@Override
	public void onLoadMore() {
		// Load-more is disabled while the request is in flight, so a second pull can't increment
		// page again before this reply arrives.
		mListView.setPullLoadEnable(false);
		// Example: after the first page, page goes from 1 to 2 and pageindex 2 is sent; on failure
		// it returns to 1, so the next pull retries page 2.
		page++;
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore storeParams = new RequestParamBuilder();
		storeParams.putString("accountid", userInfo.getAccountId());
		storeParams.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + timestamp));
		storeParams.putString("postbarid", pStickData.getPostBarID());
		storeParams.putString("imeistr", DeviceUtils.getImei(this));
		storeParams.putInt("servicecode", 10102057);
		storeParams.putLong("timestamp", timestamp);
		storeParams.putInt("pageindex", page);
		storeParams.putInt("pagesize", pageSize);
		
		String encryptString = DataEncryptor.encrypt(storeParams.getValues());
		params.addBodyParameter("data", encryptString);
		ApiClient.getLockList(params, new ResultCallback() {
			
			@Override
			public void onReqResult(boolean isSuccess, Object obj) {
				// Stopping the footer and re-enabling load-more here undoes the guard set at the
				// start; an empty page switches it off again.
				mListView.stopLoadMore();

				mListView.setPullLoadEnable(true);
				if (isSuccess) {
					List<LockMember> list = (List<LockMember>) obj;
					if (list != null && list.size() != 0) {
						// Pages are appended, not replaced, so mList grows by up to pageSize rows
						// per successful call.
						mList.addAll(list);
						mAdapter.notifyDataSetChanged();
					} else {
						mListView.setfootText("没有更多了");
						mListView.setPullLoadEnable(false);
					}
				} else {
					page--;
						
					ToastUtils.show("网络请求失败");
				}
			}
		});
	}
	
}
