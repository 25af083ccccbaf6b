/*
 * On a tap, builds the request fields for one recommended bar, encrypts them and sends them
 * through ApiClient, handing the tapped icon to a FollowCallback that hides it on success. The
 * nickname, account id and client key come from the application's user info. The device IMEI is
 * read through the owning adapter's context.
 */
package com.galtavo.homestead.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.http.RequestParams;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;

class BarFollowListener implements android.view.View.OnClickListener {
	final RecommendBarAdapter adapter;
	private final RecommendPostBar bar;
	private final ImageView icon;

	BarFollowListener(RecommendBarAdapter adapter, RecommendPostBar bar, ImageView icon) {
		this.adapter = adapter;
		this.bar = bar;
		this.icon = icon;
	}

	@Override
	public void onClick(View v) {
		// One timestamp string is used both inside the token hash and as the timestamp field, so
		// the two always carry the same value.
		String ts = System.currentTimeMillis() + "";
		RequestParams params = new RequestParams();
		KeyValueStore requestParamBuilder = new RequestParamBuilder();
		requestParamBuilder.put("nickname", HomesteadApplication.getUserInfo().getNickName());
		// The token is the MD5 of the client key followed directly by the timestamp string, with
		// no separator.
		requestParamBuilder.put("clienttoken",
				com.crypto.digest.Md5Util.md5(HomesteadApplication.getUserInfo().getClientKey() + ts));

		requestParamBuilder.put("accountid", HomesteadApplication.getUserInfo().getAccountId() + "");
		requestParamBuilder.put("postbarid", bar.getPostBarId() + "");
		requestParamBuilder.put("postbarname", bar.getPostBarName());
		requestParamBuilder.put("imeistr", DeviceUtils.getImei(adapter.context));
		requestParamBuilder.put("servicecode", 10102005);
		requestParamBuilder.put("timestamp", ts);
		// All fields travel as one encrypted value in the body parameter named data, not as
		// separate parameters.
		params.addBodyParameter("data",
				DataEncryptor.encrypt(requestParamBuilder.build()));
		ApiClient.followPostBar(params, new FollowCallback(this, icon));
	}
}
