/*
 * Fetches member-ranking data and passes the envelope's OutValue straight through to the listener.
 * RES 0 is success, and anything else forwards ERRORMSG. Network and parse failures report the
 * same fixed message.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

/**获取成员排行回调*/
class MemberRankingCallback extends RequestCallBack<String> {

	/**
	 * Nullable receiver of the result; each call below is guarded.
	 */
	private final ResultCallback listener;

	MemberRankingCallback(ResultCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException e, String s) {

		if (listener != null) {
			listener.onReqResult(false, "网络请求失败");
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {

		// A reply that cannot be read is logged and reported as a failure.
		try {
			JsonMSG msg = JSON.parseObject(arg0.result, JsonMSG.class);
			// A nonzero RES sends the server's error text instead of data.
			if (msg.getRES() != 0) {
				if (listener != null) {
					listener.onReqResult(false, msg.getERRORMSG());
				}
			} else {
				if (listener != null) {
					// The success result is the raw OutValue string, unparsed, so the caller must
					// decode the ranking itself.
					listener.onReqResult(true, msg.getOutValue());
				}
			}
		} catch (Exception e) {
			Logger.logError("HomesteadReqest", "-----------getMemberRanking ---获取成员排行"+e.toString());
			if (listener != null) {
				listener.onReqResult(false, "网络请求失败");
			}
		}

	}

}
