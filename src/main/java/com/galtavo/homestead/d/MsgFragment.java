/*
 * Lists the signed-in user's reply messages in a pull-to-refresh XListView and opens the related
 * post when one is tapped. Three requests share the same list body and differ only in the paging
 * cursor and the callback: the first load uses MsgRefreshCallback, pull-to-refresh uses
 * MsgReloadCallback, and load-more uses MsgLoadMoreCallback. A tap first fetches PostBarStickData
 * for the message's bar; MsgReplyClickCallback then calls markMsgRead and opens the right screen.
 * replyMsgs, adapter and listView are package-private and are changed directly by those callbacks.
 */
package com.galtavo.homestead.d;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.ReplyMsgAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.ReplyMsg;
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

public class MsgFragment extends Fragment implements OnItemClickListener,
		OnXListViewListener {

	ReplyMsgAdapter adapter;

	/**
	 * The callbacks clear and append to this list, then call notifyDataSetChanged on the adapter.
	 */
	List<ReplyMsg> replyMsgs = new ArrayList<ReplyMsg>();

	@ViewInject(R.id.listView)
	XListView listView;

	private UserInfo userInfo;

	/**
	 * The cursor sent as lastcreatetime: 0 for a fresh first page, otherwise the createTime of the
	 * last loaded message.
	 */
	private long lastCreateTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_reply_msg, null);
		// Injection must happen before initList, which uses listView.
		ViewUtils.inject(this, rootView);

		// userInfo is read once here. When it is null, no list request is sent, and onRefresh only
		// stops the refresh header.
		userInfo = HomesteadApplication.getUserInfo();
		initList();
		return rootView;

	}

	private void initList() {
		adapter = new ReplyMsgAdapter(getActivity(), replyMsgs);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.startRefresh();
		loadMsgs();
	}

	/**
	 * Sends a msgtype 2 read notice for one message id, with the answer going to MsgReadCallback.
	 * MsgReplyClickCallback calls this after the stick data arrives.
	 */
	final void markMsgRead(int msgId) {
		if (userInfo != null) {
			long time = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore store = new RequestParamBuilder();
			store.putInt("msgid", msgId);
			store.putInt("accountid", userInfo.getAccountId());
			store.putInt("msgtype", 2);
			// The token is the MD5 of the client key plus this time, and the same time is also
			// sent as timestamp.
			store.putString("clienttoken",
					Md5Util.md5(userInfo.getClientKey() + time));
			store.putInt("servicecode", 10102035);
			store.putLong("timestamp", time);
			params.addBodyParameter("data",
					DataEncryptor.encrypt(store.getValues()));
			HomesteadRequest request = HomesteadRequest
					.getInstance(getActivity());
			request.post(request.appendSocketUrl("msgcenter.do?"), params,
					new MsgReadCallback(MsgFragment.this));
		}
	}

	private void loadMsgs() {
		if (userInfo != null) {
			// Resetting the cursor to 0 asks for the list from its start.
			lastCreateTime = 0;
			String time = System.currentTimeMillis() + "";
			RequestParams params = new RequestParams();
			KeyValueStore store = new RequestParamBuilder();
			store.putInt("accountid", userInfo.getAccountId());
			store.putString("clienttoken",
					Md5Util.md5(userInfo.getClientKey() + time));
			store.putString("msgtype", "2");
			store.putLong("lastcreatetime", lastCreateTime);
			store.putInt("servicecode", 10102074);
			store.putString("imeistr", DeviceUtils.getImei(getActivity()));
			store.putString("timestamp", time);

			params.addBodyParameter("data",
					DataEncryptor.encrypt(store.getValues()));
			ApiClient.getReplyMsgList(params,
					new MsgRefreshCallback(MsgFragment.this));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Row 0 is skipped and data rows are offset by one. For example, a tap at position 3 reads
		// replyMsgs.get(2).
		if (position != 0) {

			final ReplyMsg reply = replyMsgs.get(position - 1);
			if (reply == null) {
				return;
			}
			long time = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore store = new RequestParamBuilder();
			// accountid is sent as a string here but as an int in the list requests.
			store.putString("accountid", userInfo.getAccountId() + "");
			store.putString("clienttoken",
					Md5Util.md5(userInfo.getClientKey() + time));
			store.putString("postbarid", reply.getPostBarId());
			store.putInt("islogin", 1);
			store.putString("imeistr", DeviceUtils.getImei(getActivity()));
			store.putInt("servicecode", 10102030);
			store.putLong("timestamp", time);
			params.addBodyParameter("data",
					DataEncryptor.encrypt(store.getValues()));
			// The tapped reply is captured in the callback, so navigation uses this message even
			// if the list changes before the answer arrives.
			ApiClient.getPostBarStickData(params, new MsgReplyClickCallback(
					MsgFragment.this, reply));
		}

	}

	@Override
	public void onRefresh() {
		// Without a user, stopRefresh hides the header that the pull gesture showed, and no
		// request is sent.
		if (userInfo == null) {
			listView.stopRefresh();
			return;
		}
		// Refresh drops the cursor, and MsgReloadCallback clears replyMsgs before refilling it, so
		// the first page replaces the list.
		lastCreateTime = 0;
		String time = System.currentTimeMillis() + "";
		RequestParams params = new RequestParams();
		KeyValueStore store = new RequestParamBuilder();
		store.putInt("accountid", userInfo.getAccountId());
		store.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + time));
		store.putString("msgtype", "2");
		store.putLong("lastcreatetime", lastCreateTime);
		store.putInt("servicecode", 10102074);
		store.putString("imeistr", DeviceUtils.getImei(getActivity()));
		store.putString("timestamp", time);

		params.addBodyParameter("data",
				DataEncryptor.encrypt(store.getValues()));
		ApiClient.getReplyMsgList(params, new MsgReloadCallback(
				MsgFragment.this));
	}

	@Override
	public void onLoadMore() {
		// Load-more is turned off while this request runs so a second one cannot start;
		// MsgLoadMoreCallback turns it back on unless the page is empty.
		listView.setPullLoadEnable(false);
		// This relies on replyMsgs being nonempty. For example, if the last held message has
		// createTime 900, the request sends lastcreatetime 900.
		lastCreateTime = replyMsgs.get(replyMsgs.size() - 1).getCreateTime();
		String time = System.currentTimeMillis() + "";
		RequestParams params = new RequestParams();
		KeyValueStore store = new RequestParamBuilder();
		store.putInt("accountid", userInfo.getAccountId());
		store.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + time));
		store.putString("msgtype", "2");
		store.putLong("lastcreatetime", lastCreateTime);
		store.putInt("servicecode", 10102074);
		store.putString("imeistr", DeviceUtils.getImei(getActivity()));
		store.putString("timestamp", time);

		params.addBodyParameter("data",
				DataEncryptor.encrypt(store.getValues()));
		ApiClient.getReplyMsgList(params, new MsgLoadMoreCallback(
				MsgFragment.this));

	}

}
