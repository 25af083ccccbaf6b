/*
 * Shows a paged list of applications awaiting review, loaded from the server for one of two
 * categories picked with radio buttons. Tapping a row opens a detail screen, and each row's agree
 * button sends a handling request and drops that row. onResume, a tab change and pull-to-refresh
 * each reload page 1 into the shared mList. Load-more appends the next page. The callbacks keep
 * mList, page and reqtype in step, and each request packs the same account and device fields,
 * encrypted into one "data" body field.
 */
package com.galtavo.homestead.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.HouseManageApply;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.listener.OnButtonLiftTheBanListener;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.CircularImageView;
import com.galtavo.homestead.view.OnXListViewListener;
import com.galtavo.homestead.view.ToastUtils;
import com.galtavo.homestead.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own item-click, agree-button and pull-list listener, so each callback reads the
 * activity's fields directly.
 */
public class HouseServicesManageApplyActivity extends BaseTitleActivity
		implements OnItemClickListener, OnButtonLiftTheBanListener,
		OnXListViewListener {
	private int page = 1;// 记录页码
	private int pagesize = 20;// 每一页的容量大小
	/**
	 * Category sent to the server: 1 or 2, set by the radio group and reused by onResume, refresh
	 * and load-more.
	 */
	int reqtype = 1;

	/**
	 * Read once in initView. Every request dereferences userInfo and pStickData, so initView must
	 * run before any request.
	 */
	private UserInfo userInfo;
	private PostBarStickData pStickData;
	MyAdapter mAdapter;
	/**
	 * The same list instance is handed to the adapter, so every change here is followed by
	 * notifyDataSetChanged.
	 */
	List<HouseManageApply> mList = new ArrayList<HouseManageApply>();

	@ViewInject(R.id.man_ser_apply_listview)
	XListView mListView;
	@ViewInject(R.id.man_ser_apply_rg)
	private RadioGroup rg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_services_manage_apply);
		ViewUtils.inject(this);
		setTitleName("宅务审核");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to the screen, such as coming back from the detail screen, and
		// reloads page 1 of the current category.
		initData();
	}

	private void initData() {
		getHouserManageApplyList(reqtype);
	}

	private void initView() {
		userInfo = HomesteadApplication.getUserInfo();
		pStickData = HomesteadApplication.getPostBarStickData();
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.startRefresh();
		mAdapter = new MyAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mAdapter.setOnButtonLiftTheBanListener(this);
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the two buttons is ignored, leaving reqtype and the
				// list as they are.
				switch (checkedId) {
				case R.id.man_ser_apply_rb1:
					reqtype = 1;
					getHouserManageApplyList(reqtype);
					break;

				case R.id.man_ser_apply_rb2:
					reqtype = 2;
					getHouserManageApplyList(reqtype);
					break;
				
				}

			}
		});
	}

	/**
	 * 获取列表数据
	 * 
	 * @param reqtype1
	 */
	final void getHouserManageApplyList(int reqtype1) {
		// Resetting page lets a following load-more ask for page 2.
		page = 1;
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		RequestParamBuilder paramBuilder = new RequestParamBuilder();
		paramBuilder.putString("accountid", userInfo.getAccountId());
		// The token is the MD5 of the client key followed by the decimal timestamp, for example
		// key + "1700". It uses the same clock reading that is sent as the timestamp field.
		paramBuilder.putString("clienttoken",
				com.crypto.digest.Md5Util.md5(userInfo.getClientKey() + String.valueOf(timestamp)));
		paramBuilder.putString("postbarid", pStickData.getPostBarID());
		paramBuilder.putString("imeistr", DeviceUtils.getImei(this));
		paramBuilder.putInt("servicecode", 10102053);
		paramBuilder.putLong("timestamp", timestamp);
		paramBuilder.putInt("reqtype", reqtype1);
		paramBuilder.putInt("pageindex", page);
		paramBuilder.putInt("pagesize", pagesize);
		// All fields travel encrypted in the single "data" body parameter.
		params.addBodyParameter("data",
				DataEncryptor.encrypt(paramBuilder.getValues()));
		ApiClient.getManageApplyList(params, new ResultCallback() {
			@Override
			public void onReqResult(boolean success, Object object) {
				if (success) {
					// Cleared before the reply is checked, so an empty reply leaves an empty list
					// with the footer message.
					mList.clear();
					List<HouseManageApply> mList2 = (List<HouseManageApply>) object;
					if (mList2 == null || mList2.size() == 0) {
						mListView.setfootText("暂无数据");
						mListView.setPullLoadEnable(false);
						mAdapter.notifyDataSetChanged();
					} else {
						mListView.setPullLoadEnable(true);
						mList.addAll(mList2);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// On failure the list and page stay as they were, and the object's text is
					// shown as the message.
					ToastUtils.show(object.toString());
					return;
				}
			}
		});

	}

	/**
	 * Inner class, so it can also reach the activity's mList.
	 */
	public class MyAdapter extends BaseAdapter {
		OnButtonLiftTheBanListener listener;
		private Context mContext;
		private LayoutInflater mInflater;
		private List<HouseManageApply> mLsit = new ArrayList<HouseManageApply>();

		/**
		 * The raw-typed list is stored by reference. The activity passes mList, so adapter and
		 * activity share one list.
		 */
		public MyAdapter(Context a_context, List a_mLsit) {
			mContext = a_context;
			mLsit = a_mLsit;
			mInflater = LayoutInflater.from(mContext);
		}

		/**
		 * Counts the outer mList, which is the same instance as mLsit when built from initView.
		 */
		public int getCount() {
			return mList.size();
		}

		public Object getItem(int arg0) {
			return mLsit.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			ViewHolder mHolder = null;
			// A null row is inflated and its child lookups cached in a ViewHolder tag. A recycled
			// row reuses the cached holder.
			if (arg1 == null) {
				arg1 = mInflater.inflate(R.layout.handle_applylist_item, null);
				mHolder = new ViewHolder();
				mHolder.head_url = (CircularImageView) arg1
						.findViewById(R.id.handle_applylist_item_head);
				mHolder.user_name = (TextView) arg1
						.findViewById(R.id.handle_applylist_item_username);
				mHolder.reason = (TextView) arg1
						.findViewById(R.id.handle_applylist_item_reason);
				mHolder.agree = (TextView) arg1
						.findViewById(R.id.handle_applylist_item_agree);
				arg1.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) arg1.getTag();
			}

			HouseManageApply mHouseApply = mLsit.get(position);
			mHolder.user_name.setText(mHouseApply.getNickName());

			// With a null icon the image view is left as it is.
			if (mHouseApply.getAccountIcon() != null) {
				String url = DeviceUtils.getImageUrl(mHouseApply
						.getAccountIcon());
				mHolder.head_url.setTag(url);
				ImageLoader.getInstance().displayImage(url, mHolder.head_url);
			}

			mHolder.reason.setText(mHouseApply.getApplyReason());
			// A fresh listener is set on each bind so it captures this row's position. The
			// listener field must be set first, which initView does right after construction.
			mHolder.agree.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onButtonLiftTheBanClick(position);
				}
			});
			return arg1;
		}

		public void setOnButtonLiftTheBanListener(
				OnButtonLiftTheBanListener listener) {
			this.listener = listener;
		}

		public class ViewHolder {
			CircularImageView head_url;
			TextView user_name;
			TextView reason;
			TextView agree;
		}
	}

	@Override
	public void onButtonLiftTheBanClick(final int position) {
		// This position comes from getView, so it is a data index with no header offset, unlike
		// onItemClick.
		final HouseManageApply mHouseManageApply = mList.get(position);
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		RequestParamBuilder paramBuilder = new RequestParamBuilder();
		paramBuilder.putString("accountid", userInfo.getAccountId());
		paramBuilder.putString("clienttoken",
				com.crypto.digest.Md5Util.md5(userInfo.getClientKey()
						+ String.valueOf(timestamp)));
		paramBuilder.putString("postbarid", pStickData.getPostBarID());
		paramBuilder.putString("imeistr", DeviceUtils.getImei(this));
		paramBuilder.putString("applyid", mHouseManageApply.getApplyId());
		// Sent as 1 whatever category is showing. The service code differs from the list fetches.
		paramBuilder.putInt("reqtype", 1);
		paramBuilder.putInt("servicecode", 10102054);
		paramBuilder.putLong("timestamp", timestamp);
		params.addBodyParameter("data",
				DataEncryptor.encrypt(paramBuilder.getValues()));

		ApiClient.handleManageApply(params, new ResultCallback() {
			@Override
			public void onReqResult(boolean success, Object object) {
				// On failure the row stays in place.
				if (success) {
					// Removes the apply that was clicked, wherever it now sits; the list is not
					// refetched.
					mList.remove(mHouseManageApply);
					mAdapter.notifyDataSetChanged();
				}
				// The server's message is shown for both success and failure.
				ToastUtils.show(object.toString());
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle mBundle = new Bundle();
		// position 0 is the list header
		mBundle.putSerializable("HOUSEMANAGEAPPLY", mList.get(position - 1));
		ActivityNavigator.open(HouseServicesManageApplyActivity.this,
				HouseManageApplyHanlActivity.class, mBundle);
	}

	@Override
	public void onRefresh() {
		page = 1;
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		RequestParamBuilder paramBuilder = new RequestParamBuilder();
		paramBuilder.putString("accountid", userInfo.getAccountId());
		paramBuilder.putString("clienttoken",
				com.crypto.digest.Md5Util.md5(userInfo.getClientKey()
						+ String.valueOf(timestamp)));
		paramBuilder.putString("postbarid", pStickData.getPostBarID());
		paramBuilder.putString("imeistr", DeviceUtils.getImei(this));
		paramBuilder.putInt("servicecode", 10102053);
		paramBuilder.putLong("timestamp", timestamp);
		paramBuilder.putInt("reqtype", reqtype);
		paramBuilder.putInt("pageindex", page);
		paramBuilder.putInt("pagesize", pagesize);
		params.addBodyParameter("data",
				DataEncryptor.encrypt(paramBuilder.getValues()));
		ApiClient.getManageApplyList(params, new ResultCallback() {
			@Override
			public void onReqResult(boolean success, Object object) {
				// The refresh indicator is stopped first, whatever the outcome.
				mListView.stopRefresh();
				if (success) {
					mList.clear();
					List<HouseManageApply> mList2 = (List<HouseManageApply>) object;
					if (mList2 == null || mList2.size() == 0) {
						mListView.setfootText("没有更多了");
						mListView.setPullLoadEnable(false);
						mAdapter.notifyDataSetChanged();
					} else {
						mListView.setPullLoadEnable(true);
						mList.addAll(mList2);
						mAdapter.notifyDataSetChanged();
						// Shows a completion toast and stamps the refresh time as HH:mm, for
						// example 14:05.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								ToastUtils.show("刷新完成");
								String str_time = DateFormat.format("HH:mm",
										System.currentTimeMillis()) + "";
								mListView.setRefreshTime(str_time);
							}
						});
					}
				} else {
					ToastUtils.show(object.toString());
					return;
				}
			}
		});
	}

	@Override
	public void onLoadMore() {
		// Disabled while the request is in flight so a second load-more cannot start. The callback
		// enables it again.
		mListView.setPullLoadEnable(false);
		// Incremented before sending, so page always names the last page asked for; a failed
		// reply rolls it back, an empty one does not.
		page++;
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		RequestParamBuilder paramBuilder = new RequestParamBuilder();
		paramBuilder.putString("accountid", userInfo.getAccountId());
		paramBuilder.putString("clienttoken",
				com.crypto.digest.Md5Util.md5(userInfo.getClientKey()
						+ String.valueOf(timestamp)));
		paramBuilder.putString("postbarid", pStickData.getPostBarID());
		paramBuilder.putString("imeistr", DeviceUtils.getImei(this));
		paramBuilder.putInt("servicecode", 10102053);
		paramBuilder.putLong("timestamp", timestamp);
		paramBuilder.putInt("reqtype", reqtype);
		paramBuilder.putInt("pageindex", page);
		paramBuilder.putInt("pagesize", pagesize);
		params.addBodyParameter("data",
				DataEncryptor.encrypt(paramBuilder.getValues()));
		// Unlike the refresh paths, this callback never clears mList. Replies are appended to the
		// rows already shown.
		ApiClient.getManageApplyList(params, new ResultCallback() {
			@Override
			public void onReqResult(boolean success, Object object) {
				mListView.stopLoadMore();
				// Re-enabled on every reply, then switched off again below when the page comes
				// back empty.
				mListView.setPullLoadEnable(true);
				if (success) {
					List<HouseManageApply> mList2 = (List<HouseManageApply>) object;
					if (mList2 == null || mList2.size() == 0) {
						// An empty page also ends load-more until a refresh or tab change reloads
						// page 1.
						mListView.setfootText("没有更多了");
						mListView.setPullLoadEnable(false);
					} else {
						mList.addAll(mList2);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// For example, with page 1 shown a load-more asks for page 2. A failure
					// returns page to 1, so the next attempt asks for page 2 again.
					page--;
					ToastUtils.show(object.toString());
					return;
				}
			}
		});

	}
}
