/*
 * Shows the signed-in user's conversation list and lets them open or delete a conversation. Each
 * onResume sends an encrypted request to sms.do, and on success replaces the contents of mList
 * from the "ShwoConverList" entry of the response. Tapping a row opens ChatActivity for the other
 * user. The adapter's right-item callback sends a delete request and removes that conversation
 * once the server confirms. mList is shared by reference with the adapter, so each change shows
 * after notifyDataSetChanged.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alibaba.fastjson.JSON;
import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.SessionAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.SessionsBean;
import com.galtavo.homestead.listener.OnItemRightClickListener;
import com.galtavo.homestead.request.HomesteadRequest;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.ListCacheHelper;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;
import com.galtavo.homestead.view.XListView;

import java.util.ArrayList;
import java.util.List;

/** 会话列表 */
public class SessionActivity extends BaseTitleActivity implements OnItemClickListener, OnItemRightClickListener{
	@ViewInject(R.id.listview) 
	private XListView mListView;
	SessionAdapter mAdapter;
	/**
	 * Handed to SessionAdapter in initView and only changed in place (clear, addAll, remove). It
	 * is never reassigned, so the adapter always sees the current list.
	 */
	List<SessionsBean> mList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_session);
		ViewUtils.inject(this);
		setTitleName("我的勾搭");
		 
		initView();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here, rather than in onCreate, refreshes the list each time the user comes
		// back, for example from a chat.
		initData();
	}
	private void initView() {
		 mList.clear();
		 mAdapter = new SessionAdapter(this, mList);
		 mAdapter.setRightItemListener(this);
		 mListView.init();
		 // Pull-to-refresh and load-more are off, so onResume is the only place the list reloads.
		 mListView.setPullRefreshEnable(false);
		 mListView.setPullLoadEnable(false);
		 mListView.setPullEx(false);
		 mListView.setAdapter(mAdapter);
		 mListView.setOnItemClickListener(this);
		 
	}
	private void initData() {
		HomesteadRequest request = HomesteadRequest.getInstance(this);
		RequestParams params = new RequestParams();
		long currentTimestamp=System.currentTimeMillis();
		KeyValueStore requestData = new RequestParamBuilder();
		requestData.putString("accountid", HomesteadApplication.getUserInfo().getAccountId());
		// The token is md5(clientKey + timestamp). The same currentTimestamp is sent as timestamp
		// so the two match.
		requestData.putString("clienttoken",Md5Util.md5(HomesteadApplication.getUserInfo().getClientKey() + currentTimestamp));
		requestData.putString("imeistr", DeviceUtils.getImei(this));
		requestData.putInt("servicecode",5010101);//返回会话列表
		requestData.putLong("timestamp", currentTimestamp);
		params.addBodyParameter("data", DataEncryptor.encrypt(requestData.getValues()));
		request.post(request.appendH5Url("sms.do?"), params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				JsonMSG msg = JSON.parseObject(info.result, JsonMSG.class);
				// A non-zero RES is an error. The message is shown and the current list is left as
				// it is.
				if (msg.getRES() != 0) {
					ToastUtils.show(msg.getERRORMSG());
				} else {
					mList.clear();
					// A missing or empty list still leaves mList cleared, and the adapter is told
					// to redraw it empty.
					List<SessionsBean> sList = ListCacheHelper.loadList(msg.getOutValue(), "ShwoConverList", SessionsBean.class);
					if (sList != null && sList.size() != 0) {
						mList.addAll(sList);
					}
					mAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.show("网络请求失败");
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list view's positions run one ahead of mList, so tapping position 1 opens
		// mList.get(0).
		SessionsBean ssBean = mList.get(position - 1);
		Bundle bundle = new Bundle();
		bundle.putInt("accountid", ssBean.getOtherUserID());
		bundle.putString("nickname", ssBean.getOtherNickName());
		bundle.putString("iconurl", DeviceUtils.getImageUrl(ssBean.getOtherUserIcon()));
		ActivityNavigator.start(this, ChatActivity.class, bundle);
		
	}
	@Override
	public void onRightItemClick(View v, final int position) {
		// This position comes from the adapter and indexes mList with no offset. The bean is
		// captured, not the index, because the list may be reloaded before the reply arrives.
		final SessionsBean ssBean = mList.get(position);
		HomesteadRequest request = HomesteadRequest.getInstance(this);
		RequestParams params = new RequestParams();
		long currentTimestamp=System.currentTimeMillis();
		KeyValueStore requestData = new RequestParamBuilder();
		requestData.putString("accountid", HomesteadApplication.getUserInfo().getAccountId());
		requestData.putString("clienttoken",Md5Util.md5(HomesteadApplication.getUserInfo().getClientKey() + currentTimestamp));
		requestData.putString("imeistr", DeviceUtils.getImei(this));
		requestData.putString("converid", ssBean.getConverId());
		requestData.putInt("servicecode",5010102);//删除会话
		requestData.putLong("timestamp", currentTimestamp);
		params.addBodyParameter("data", DataEncryptor.encrypt(requestData.getValues()));
		request.post(request.appendH5Url("sms.do?"), params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				JsonMSG msg = JSON.parseObject(info.result, JsonMSG.class);
				if (msg.getRES() != 0) {
					ToastUtils.show(msg.getERRORMSG());
				} else {
					// Removes the bean by identity, so the right row goes even if its index has
					// shifted.
					mList.remove(ssBean);
					mAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.show("网络连接超时");
			}
		});
	}


}
