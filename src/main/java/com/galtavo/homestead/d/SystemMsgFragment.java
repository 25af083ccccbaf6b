/*
 * Shows the user's system messages in a paged pull-to-refresh list. Creating the view loads page
 * 1, pull-to-refresh reloads page 1 and scrolling to the end loads the next page. Each request
 * carries one encrypted data field holding the account, the device IMEI, a timestamp and an MD5
 * token of the client key plus that timestamp. FirstPageCallback, RefreshCallback and
 * LoadMoreCallback2 write into the shared messages list, pageIndex and listView, and then notify
 * the adapter. Tapping a message of type 5 fetches its post data and opens that post.
 */
package com.galtavo.homestead.d;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.SystemMsgAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.SystemMsg;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.OnXListViewListener;
import com.galtavo.homestead.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class SystemMsgFragment extends Fragment implements AdapterView.OnItemClickListener, OnXListViewListener {

	/**
	 * Read once in onCreateView and dereferenced by every request builder here, so these requests
	 * require a logged-in user.
	 */
	private UserInfo currentUser;

	@ViewInject(R.id.msg_listview)
	XListView listView;
	SystemMsgAdapter adapter;
	/**
	 * The 1-based page most recently requested: onLoadMore raises it before sending, and
	 * LoadMoreCallback2 lowers it again on failure.
	 */
	int pageIndex = 1; // 当前页数
	private int pageSize = 10; // 每页的数据数量

	/**
	 * Backing list for the adapter, shared with the callbacks. It is only cleared and appended in
	 * place, never reassigned, because the adapter was built with this instance.
	 */
	List<SystemMsg> messages = new ArrayList<SystemMsg>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_systemmsg, null);

		ViewUtils.inject(this, view);

		// Clearing matters when the view is recreated while the fragment instance survives, so
		// messages from the earlier view are not shown again.
		messages.clear();

		currentUser = HomesteadApplication.getUserInfo();

		initListView();

		return view;
	}

	private void initListView() {

		adapter = new SystemMsgAdapter(getActivity(), messages);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.prepare();
		loadMessages();

	}

	private void loadMessages() {

		pageIndex = 1;
		long ts = System.currentTimeMillis();

		RequestParams params = new RequestParams();
		KeyValueStore store = new RequestParamBuilder();
		store.putString("accountid", currentUser.getAccountId());// 帐号id
		store.putString("imeistr", DeviceUtils.getImei(getActivity()));
		// The token is built from the same ts that is sent as the timestamp field, so both must
		// come from one value.
		store.putString("clienttoken", com.crypto.digest.Md5Util.md5(currentUser.getClientKey()
				+ ts + ""));
		store.putInt("servicecode", 10102062);
		store.putLong("timestamp", ts);
		store.putInt("pageindex", pageIndex);
		store.putInt("pagesize", pageSize);
		params.addBodyParameter("data", DataEncryptor.encrypt(store.getValues()));

		ApiClient.getSystemMsgList(params, new FirstPageCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {

		SystemMsg msg;
		// List positions are offset by one from messages: position 1 maps to messages[0].
		msg = messages.get(position - 1);

		// Only messages of type 5 react to a tap; taps on other types do nothing.
		if (msg.getTypeId() == 5) {

			long ts = System.currentTimeMillis();

			RequestParams params = new RequestParams();
			KeyValueStore store = new RequestParamBuilder();
			store.putString("accountid", currentUser.getAccountId() + "");
			store.putString("clienttoken",
					com.crypto.digest.Md5Util.md5(currentUser.getClientKey() + ts + ""));
			store.putString("postbarid", msg.getPostBarId());
			store.putInt("islogin", 1);
			store.putString("imeistr", DeviceUtils.getImei(getActivity()));
			store.putInt("servicecode", 10102030);
			store.putLong("timestamp", ts);
			params.addBodyParameter("data",
					DataEncryptor.encrypt(store.getValues()));
			ApiClient.getPostBarStickData(params, new OpenPostCallback(this,msg));
		}
	}
	
	@Override
	public void onLoadMore() {
		// Load-more stays off until LoadMoreCallback2 turns it back on, so a second page request
		// cannot overlap this one.
		listView.setPullLoadEnable(false);
		pageIndex++;

		long ts = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore store = new RequestParamBuilder();
		store.putString("accountid", currentUser.getAccountId());
		store.putString("imeistr", DeviceUtils.getImei(getActivity()));
		store.putString("clienttoken",
				com.crypto.digest.Md5Util.md5(currentUser.getClientKey() + ts + ""));
		store.putInt("servicecode", 10102062);
		store.putLong("timestamp", ts);
		store.putInt("pageindex", pageIndex);
		store.putInt("pagesize", pageSize);
		params.addBodyParameter("data", DataEncryptor.encrypt(store.getValues()));
		
		ApiClient.getSystemMsgList(params, new LoadMoreCallback2(this));
	}

	@Override
	public void onRefresh() {
		// A refresh restarts paging, so the next load-more asks for page 2.
		pageIndex = 1;
		long ts = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore store = new RequestParamBuilder();
		store.putString("accountid", currentUser.getAccountId());
		store.putString("imeistr", DeviceUtils.getImei(getActivity()));
		store.putString("clienttoken",
				com.crypto.digest.Md5Util.md5(currentUser.getClientKey() + ts + ""));
		store.putInt("servicecode", 10102062);
		store.putLong("timestamp", ts);
		store.putInt("pageindex", pageIndex);
		store.putInt("pagesize", pageSize);
			params.addBodyParameter("data", DataEncryptor.encrypt(store.getValues()));
		
		ApiClient.getSystemMsgList(params, new RefreshCallback(this));
	}

}
