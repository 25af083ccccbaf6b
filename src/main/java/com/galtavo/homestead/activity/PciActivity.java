/*
 * Shows the signed-in user's balance and a paged list of SourceCash records, both fetched from the
 * account.do endpoint. onCreate injects the views, then initView caches the user and request
 * helper and wires the list, and only then do initData (balance) and loadData (first page) run,
 * since both read those fields. Every request puts accountid, an MD5 token, the IMEI, a service
 * code and a timestamp into a map, encrypts it and posts it as one "data" parameter. onLoadMore
 * appends later pages through the shared page counter, mList and adapter, and the footer state
 * reflects whether the last batch was full.
 */
package com.galtavo.homestead.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.CashAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.SourceCash;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.request.HomesteadRequest;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.Logger;
import com.galtavo.homestead.util.ListCacheHelper;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.view.XListView;
import com.galtavo.homestead.view.ToastUtils;
import com.galtavo.homestead.view.OnXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的胖次
 */
public class PciActivity extends BaseTitleActivity implements OnXListViewListener{
	
	private static final String TAG= "PciActivity";
	
	@ViewInject(R.id.exchange_mall)
	private TextView exchange_mall;// 兑换商城
	@ViewInject(R.id.recharge)
	private TextView recharge;// 充值
	@ViewInject(R.id.withdrawals)
	private TextView withdrawals;// 提现
	@ViewInject(R.id.pci_count)
	TextView pci_count;
	@ViewInject(R.id.cash_listview)
	XListView mListView;
	
	UserInfo userInfo;
	private HomesteadRequest myHttpUtils;
	CashAdapter mAdapter;
	/**
	 * One-based index of the last page requested: loadData resets it to 1, onLoadMore raises it
	 * before posting and lowers it again on any failure, so the next scroll asks for the same
	 * page.
	 */
	int page = 1;
	/**
	 * Also the "more may exist" test: a batch of exactly 15 rows keeps loading enabled, a batch of
	 * 14 or fewer ends it.
	 */
	int pagesize = 15;
	/**
	 * Backing list owned by this activity and shared with mAdapter; loadData replaces its
	 * contents, onLoadMore appends to them, and notifyDataSetChanged must follow each change.
	 */
	List<SourceCash> mList = new ArrayList<SourceCash>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);
		setTitleName("我的胖次");
		// Must come before initView, which dereferences pci_count and mListView filled in here.
		ViewUtils.inject(this);
		// Must run before initData and loadData because it assigns userInfo and myHttpUtils, which
		// both read.
		initView();
		initData();
		loadData();
	}

	private void initData() {
		try {
			long timeStamp = System.currentTimeMillis();// timestamp
			RequestParams params = new RequestParams();
			RequestParamBuilder builder = new RequestParamBuilder();
			builder.putString("accountid", userInfo.getAccountId());
			// The token is the MD5 of the client key joined with the same timeStamp sent below as
			// "timestamp", so both values must come from this one reading of the clock.
			builder.putString("clienttoken",Md5Util.md5(userInfo.getClientKey() + timeStamp));
			builder.putString("imeistr", DeviceUtils.getImei(this));
			builder.putInt("servicecode", 10101015);
			builder.putLong("timestamp", timeStamp);
			// The whole parameter map travels encrypted as the single body field "data".
			params.addBodyParameter("data",DataEncryptor.encrypt(builder.getValues()));
			myHttpUtils.post(myHttpUtils.appendHostUrl("account.do?"),params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> info) {
					JsonMSG msg = JSON.parseObject(info.result, JsonMSG.class);
					if (msg.getRES() != 0) {
						// 请求失败
						ToastUtils.show(msg.getERRORMSG());
					} else {
						// The balance arrives as text; the label shows it cut to an int (for
						// example "12.9" shows 12), while the full float is stored in userInfo.
						float count = Float.parseFloat(msg.getOutValue());
						pci_count.setText((int) count + "");
						userInfo.setWebCash(count);
						// Writes the updated user back to the application so other screens read
						// the new balance.
						HomesteadApplication.setUserInfo(userInfo);
					}
					
				}

				@Override
				public void onFailure(HttpException arg0, String info) {
					ToastUtils.show("网络请求失败");
				}
			});

		} catch (Exception e) {
			// Any exception while building or posting the request is only logged; the user sees no
			// message and the label keeps its old text.
			Logger.logError(TAG, "-----initData------"+e.toString());
		}
	}

	private void initView() {
		userInfo = HomesteadApplication.getUserInfo();
		myHttpUtils = HomesteadRequest.getInstance(this
				.getApplicationContext());
		pci_count.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		pci_count.getPaint().setFakeBoldText(true);// 加粗

		mAdapter = new CashAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		// Pull-down refresh is off, so onRefresh only stops the indicator; paging is driven by
		// pull-up alone, and the footer stays hidden until a page result decides its text.
		mListView.setPullRefreshEnable(false);// 不让下拉
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);// 让上拉
		mListView.hideFooter();
	}

	/**
	 * 加载第一页数据
	 */
	private void loadData() {
		try {
			// Reset so a later onLoadMore continues from page 2.
			page = 1;
			long timeStamp = System.currentTimeMillis();// timestamp
			RequestParams params = new RequestParams();
			RequestParamBuilder builder = new RequestParamBuilder();
			builder.putString("accountid", userInfo.getAccountId());
			builder.putString("clienttoken",Md5Util.md5(userInfo.getClientKey() + timeStamp));
			builder.putString("imeistr", DeviceUtils.getImei(this));
			builder.putInt("servicecode", 10101014);
			builder.putInt("pageindex", page);
			builder.putInt("pagesize", pagesize);
			builder.putLong("timestamp", timeStamp);
			params.addBodyParameter("data", DataEncryptor.encrypt(builder.getValues()));
			myHttpUtils.post(myHttpUtils.appendHostUrl("account.do?"),params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> info) {
					JsonMSG msg = JSON.parseObject(info.result, JsonMSG.class);
					if (msg.getRES() != 0) {
						// 请求失败
						ToastUtils.show(msg.getERRORMSG());
					} else {
						// Cleared only after a successful response, so a failed request leaves the
						// rows already shown.
						mList.clear();// 刷新先清空list
						// Converts outValue into SourceCash rows, with "SourceCashList" passed as
						// the key; a null or empty result falls to the branch below.
						List<SourceCash> list_ = ListCacheHelper.loadList(msg.getOutValue(),"SourceCashList",SourceCash.class);
						if (list_ != null && list_.size() != 0) {
							// Only a full batch of pagesize rows relabels the footer and re-enables
							// loading more; a shorter batch turns it off.
							if (list_.size() == pagesize) {
								mListView.setfootText("查看更多");
								mListView.setPullLoadEnable(true);
							} else {
								mListView.setfootText("没有更多了");
								mListView.setPullLoadEnable(false);
							}
							mList.addAll(list_);
							mAdapter.notifyDataSetChanged();
						} else {
							// No rows at all: the footer is hidden and loading more is switched
							// off.
							mListView.setfootText("没有更多了");
							mListView.hideFooter();
							mListView.setPullLoadEnable(false);
						}
					}
				}

				@Override
				public void onFailure(HttpException arg0, String info) {
					ToastUtils.show("网络请求失败");
				}
			});

		} catch (Exception e) {
			Logger.logError(TAG, "------------loadData---------"+e.toString());
		}
	}

	@OnClick(R.id.jumpw_CasExplain)
	public void jumpwCasExplain(View v) {
		// Opens the explanation screen; no state of this activity changes.
		ActivityNavigator.start(this, CashExplainActivity.class);
	}

	@OnClick(R.id.exchange_mall)
	public void cashExchangeMmall(View v) {
		ActivityNavigator.start(this, ShoppingMallActivity.class);
	}

	/**
	 * 充值
	 */
	@OnClick(R.id.recharge)
	public void cashRecharge(View v) {
		// Recharge only shows a notice; no request is sent.
		ToastUtils.show("此功能暂未开通");
	}

	@OnClick(R.id.withdrawals)
	public void cashExchangeRecord(View v) {
		// Withdrawals only show a notice; no balance check happens here.
		ToastUtils.show("到达10000胖次方可提现");
	}

	@Override
	public void onRefresh() {
		// Pull-down is disabled in initView, so this only clears the indicator.
		mListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		try {
			// Disabled while the request is in flight so a second scroll cannot fire onLoadMore
			// again and raise page twice.
			mListView.setPullLoadEnable(false);//不让操作
			page += 1;

			long timeStamp = System.currentTimeMillis();// timestamp
			RequestParams params = new RequestParams();
			RequestParamBuilder builder = new RequestParamBuilder();
			builder.putString("accountid", userInfo.getAccountId());
			builder.putString("clienttoken",Md5Util.md5(userInfo.getClientKey() + timeStamp));
			builder.putString("imeistr", DeviceUtils.getImei(this));
			builder.putInt("servicecode", 10101014);
			builder.putInt("pageindex", page);// 加载第几页
			builder.putInt("pagesize", pagesize);
			builder.putLong("timestamp", timeStamp);
			params.addBodyParameter("data", DataEncryptor.encrypt(builder.getValues()));
			myHttpUtils.post(myHttpUtils.appendHostUrl("account.do?"),params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> info) {
					// Re-enabled first so the branches below can switch it off again; for example
					// page 3 returning 7 rows ends with "没有更多了" and loading disabled.
					mListView.setPullLoadEnable(true);
					mListView.stopLoadMore();
					JsonMSG msg = JSON.parseObject(info.result, JsonMSG.class);
					if (msg.getRES() != 0) {
						// 请求失败
						ToastUtils.show(msg.getERRORMSG());
						// Server-reported error: roll page back so the next attempt requests the
						// same index.
						page -= 1;
					} else {
						List<SourceCash> list_ = ListCacheHelper.loadList(msg.getOutValue(),"SourceCashList",SourceCash.class);
						if (list_ != null && list_.size() != 0) {
							if (list_.size() == pagesize) {
								mListView.setfootText("查看更多");
								mListView.setPullLoadEnable(true);
							} else {
								mListView.setfootText("没有更多了");
								mListView.setPullLoadEnable(false);
							}
							// Appended after existing rows, unlike loadData which replaces them.
							mList.addAll(list_);
							mAdapter.notifyDataSetChanged();
						} else {
							mListView.setfootText("没有更多了");
							mListView.hideFooter();
							mListView.setPullLoadEnable(false);
						}
					}
				}

				@Override
				public void onFailure(HttpException arg0, String info) {
					ToastUtils.show("网络请求失败");
					mListView.setPullLoadEnable(true);
					// Network failure: undo the increment so the failed page is retried on the
					// next scroll.
					page -= 1;
				}
			});

		} catch (Exception e) {
			Logger.logError(TAG, "--------------------onLoadMore--------"+e.toString());
		}
	}
	
}
