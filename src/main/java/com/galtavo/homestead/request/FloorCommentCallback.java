/*
 * Turns the server's reply to a nested (floor-in-floor) comment submission into one callback. RES
 * 0 means the comment was accepted. A nonzero code, a network failure or an unparseable body
 * reports false, and the last two share one fixed message.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

/**楼中楼评论回调*/
class FloorCommentCallback extends RequestCallBack<String> {

	/**
	 * Optional; each use is null-checked, so a missing listener simply drops the result.
	 */
	private final ResultCallback listener;

	FloorCommentCallback(ResultCallback listener) {
		super();
		this.listener = listener;
	}
	@Override
	public void onFailure(HttpException e, String s) {

		if (listener != null) {
			listener.onReqResult(false, "楼中楼回复失败");
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {

		// A reply that cannot be read is logged and reported to the listener as a failure.
		try {
			JsonMSG json = JSON.parseObject(arg0.result,JsonMSG.class);
			// A nonzero RES is a server-side rejection, and its ERRORMSG is handed on as the
			// reason.
			if (json.getRES() != 0) {
				if (listener != null) {
					listener.onReqResult(false, json.getERRORMSG());
				}
			} else {
				if (listener != null) {
					// The success result carries ERRORMSG, not OutValue.
					listener.onReqResult(true, json.getERRORMSG());
				}
			}
		} catch (Exception e) {
			Logger.logError("HomesteadReqest", "------------sendFloorComment------------楼中楼回复:"+e.toString());
			if (listener != null) {
				listener.onReqResult(false, "楼中楼回复失败");
			}
		}
	
	}
}
