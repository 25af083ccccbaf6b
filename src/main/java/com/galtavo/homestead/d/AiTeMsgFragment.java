/*
 * Shows a paged list of messages in an XListView and loads it from the server. onCreateView
 * injects the views, reads the current user info, empties msgs, wires up the list and requests the
 * first page. Pull-to-refresh starts again at page 1 and load-more asks for the next page, each
 * with its own callback that updates msgs, listView and adapter through their package-private
 * fields. Every request puts the account id, the device IMEI, an MD5 client token, a service code
 * and a timestamp into a key-value map, which is sent encrypted as the single body parameter data.
 * Tapping an item requests post bar data for that item.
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
import com.galtavo.homestead.adapter.ActivityHost;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.AiTeMsg;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.request.HomesteadRequest;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.OnXListViewListener;
import com.galtavo.homestead.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class AiTeMsgFragment extends Fragment implements AdapterView.OnItemClickListener, OnXListViewListener {
	/**
	 * Filled by ViewUtils.inject in onCreateView and null until then, so initListView must run
	 * after injection.
	 */
	@ViewInject(R.id.listView)
	XListView listView;
	private UserInfo userInfo;
	ActivityHost adapter;
	/**
	 * One-based page number sent as pageindex. onLoadMore increments it before sending, so the
	 * first load-more asks for page 2, and onRefresh sets it back to 1.
	 */
	int pageIndex = 1;
	private int pageSize = 10;

	/**
	 * AiTeLoadCallback refills this list with clear and addAll, which keeps it the same object
	 * that initListView handed to the adapter.
	 */
	List<AiTeMsg> msgs = new ArrayList<AiTeMsg>();

	private void initListView() {
		adapter = new ActivityHost(getActivity(), msgs);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.reset();
	}

	/**
	 * Returns without sending when no user info is loaded. msgtype is sent as atid, and the reply
	 * goes through HomesteadRequest to JsonResponseCallback rather than through ApiClient.
	 */
	final void loadMsgsByType(final int msgtype) {
		if (userInfo == null) {
			return;
		}
		long timeStamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore pmaps = new RequestParamBuilder();
		pmaps.putString("accountid", userInfo.getAccountId());
		pmaps.putInt("atid", msgtype);
		pmaps.putString("imeistr", DeviceUtils.getImei(getActivity()));
		// The token is the MD5 of the client key followed by the decimal timestamp, so key abc at
		// timestamp 1234 hashes abc1234. The same timeStamp value is also sent as the timestamp
		// field.
		pmaps.putString("clienttoken", com.crypto.digest.Md5Util.md5(userInfo.getClientKey() + timeStamp + ""));
		pmaps.putInt("servicecode", 10102063);
		pmaps.putLong("timestamp", timeStamp);
		params.addBodyParameter("data", DataEncryptor.encrypt(pmaps.getValues()));
		HomesteadRequest request = HomesteadRequest.getInstance(getActivity());
		request.post(request.appendSocketUrl("msgcenter.do?"), params, new JsonResponseCallback(this));
	}

	/**
	 * Uses the current pageIndex and pageSize. AiTeLoadCallback then replaces msgs with the result
	 * instead of appending to it.
	 */
	private void loadMsgPage() {
		long timeStamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore pmaps = new RequestParamBuilder();
		pmaps.putString("accountid", userInfo.getAccountId());
		pmaps.putString("imeistr", DeviceUtils.getImei(getActivity()));
		pmaps.putString("clienttoken", com.crypto.digest.Md5Util.md5(userInfo.getClientKey() + timeStamp + ""));
		pmaps.putInt("servicecode", 10102075);
		pmaps.putLong("timestamp", timeStamp);
		pmaps.putInt("pageindex", pageIndex);
		pmaps.putInt("pagesize", pageSize);
		params.addBodyParameter("data", DataEncryptor.encrypt(pmaps.getValues()));
		ApiClient.getAiteMsgList(params, new AiTeLoadCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_aite_msg, null);
		ViewUtils.inject(this, v);
		userInfo = HomesteadApplication.getUserInfo();
		// Emptying msgs before the adapter is built keeps a recreated view from showing items left
		// over from an earlier one, because the field outlives the view.
		msgs.clear();
		initListView();
		loadMsgPage();
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The click position runs one ahead of the index in msgs: position 1 reads msgs[0].
		AiTeMsg item = msgs.get(position - 1);
		long timeStamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore pmaps = new RequestParamBuilder();
		pmaps.putString("accountid", userInfo.getAccountId() + "");
		pmaps.putString("clienttoken", com.crypto.digest.Md5Util.md5(userInfo.getClientKey() + timeStamp + ""));
		pmaps.putString("postbarid", item.getPostBarId());
		pmaps.putInt("islogin", 1);
		pmaps.putString("imeistr", DeviceUtils.getImei(getActivity()));
		pmaps.putInt("servicecode", 10102030);
		pmaps.putLong("timestamp", timeStamp);
		params.addBodyParameter("data", DataEncryptor.encrypt(pmaps.getValues()));
		// AiteClickCallback receives the clicked item along with the server's reply.
		ApiClient.getPostBarStickData(params, new AiteClickCallback(this, item));
	}

	@Override
	public void onLoadMore() {
		// Pull-load is turned off before the request, so another load-more cannot start while this
		// one is pending. Nothing in this method turns it back on.
		listView.setPullLoadEnable(false);
		pageIndex++;

		long timeStamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore pmaps = new RequestParamBuilder();
		pmaps.putString("accountid", userInfo.getAccountId());
		pmaps.putString("imeistr", DeviceUtils.getImei(getActivity()));
		pmaps.putString("clienttoken", com.crypto.digest.Md5Util.md5(userInfo.getClientKey() + timeStamp + ""));
		pmaps.putInt("servicecode", 10102075);
		pmaps.putLong("timestamp", timeStamp);
		pmaps.putInt("pageindex", pageIndex);
		pmaps.putInt("pagesize", pageSize);
		params.addBodyParameter("data", DataEncryptor.encrypt(pmaps.getValues()));
		ApiClient.getAiteMsgList(params, new LoadMoreCallback(this));
	}

	@Override
	public void onRefresh() {
		// Resetting here means the next load-more continues from page 2.
		pageIndex = 1;
		long timeStamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore pmaps = new RequestParamBuilder();
		pmaps.putString("accountid", userInfo.getAccountId());
		pmaps.putString("imeistr", DeviceUtils.getImei(getActivity()));
		pmaps.putString("clienttoken", com.crypto.digest.Md5Util.md5(userInfo.getClientKey() + timeStamp + ""));
		pmaps.putInt("servicecode", 10102075);
		pmaps.putLong("timestamp", timeStamp);
		pmaps.putInt("pageindex", pageIndex);
		pmaps.putInt("pagesize", pageSize);
		params.addBodyParameter("data", DataEncryptor.encrypt(pmaps.getValues()));
		// Same request as loadMsgPage at page 1, but the reply goes to GroomRefreshCallback.
		ApiClient.getAiteMsgList(params, new GroomRefreshCallback(this));
	}
}
