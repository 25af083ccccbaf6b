/*
 * Handles the server's reply to unfollowing a post bar. A failed connection reaches the listener
 * as false with a fixed message. A parsed JsonMSG reaches it as true when RES is 0 and false
 * otherwise.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

/**取消关注贴宅*/
class UnfollowPostBarCallback extends RequestCallBack<String> {

	private final ResultCallback listener;

	UnfollowPostBarCallback(ResultCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		if (listener != null) {
			// To the listener this looks like a server refusal: false with a String.
			listener.onReqResult(false, "取消关注失败");
		}
	}

	/**
	 * RES 0 is success. The listener gets ERRORMSG in either case, not OutValue.
	 */
	@Override
	public void onSuccess(ResponseInfo<String> arg0) {

		try {
			// A body that does not parse as JsonMSG throws here and ends in the catch below.
			JsonMSG json = JSON.parseObject(arg0.result,JsonMSG.class);

			if (json.getRES() != 0) {
				if (listener != null) {
					listener.onReqResult(false, json.getERRORMSG());
				}
			} else {
				if (listener != null) {
					listener.onReqResult(true, json.getERRORMSG());
				}
			}

		} catch (Exception e) {
			Logger.logError("HomesteadReqest","----------unfollowPostBar-----取消关注贴宅:"+ e.toString());
		}

	}
}
