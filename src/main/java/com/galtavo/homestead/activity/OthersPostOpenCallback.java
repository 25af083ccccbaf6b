/*
 * Finishes a tap in OthersPostActivity. On a good reply it stores the parsed post bar data
 * app-wide, then opens PostBarDetailsActivity for the tapped post.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;

import com.json.util.JsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.view.ToastUtils;

class OthersPostOpenCallback extends RequestCallBack<String> {

	final OthersPostActivity activity;
	/**
	 * The post that was tapped, captured when the request was sent.
	 */
	private final CardPost post;

	OthersPostOpenCallback(OthersPostActivity otherspostactivity,
			CardPost cardPost) {
		super();
		activity = otherspostactivity;
		post = cardPost;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A transport failure opens nothing and shows the same toast as a non-zero RES below.
		ToastUtils.show("网络连接超时");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		JsonMSG json = JsonUtil.fromJson(responseInfo.result,
				com.galtavo.homestead.beans.JsonMSG.class);
		// The server's ERRORMSG is not shown here, unlike the list callbacks.
		if (json.getRES() != 0) {
			ToastUtils.show("网络连接超时");
		} else {
			PostBarStickData postBarStickData = JsonUtil
					.fromJson(json.getOutValue(), PostBarStickData.class);
			// Stored before the details screen is started, so it is already set when that screen
			// is created.
			HomesteadApplication.setPostBarStickData(postBarStickData);
			Bundle bundle = new Bundle();
			bundle.putSerializable("CARDPOST", post);
			bundle.putSerializable("POSTID", post.getPostId());
			// The details screen gets the whole post, its id as POSTID and floor 0.
			bundle.putInt("POSTFLOOR", 0);
			ActivityNavigator.start(activity, PostBarDetailsActivity.class,
					bundle);
		}
	}
}
