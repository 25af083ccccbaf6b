/*
 * Reads the reply to an unread-message and @-count query and forwards OutValue on success. A
 * nonzero RES forwards ERRORMSG as a failure, and a transport failure reports a fixed message. If
 * the body cannot be parsed, the error is only logged.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

/**获取未读消息数量和@消息数量回调*/
class NotReadAiteCountCallback extends RequestCallBack<String> {

	/**
	 * Optional listener; each call is null-checked.
	 */
	private final ResultCallback listener;

	NotReadAiteCountCallback(ResultCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException e, String s) {

		if (listener != null) {
			listener.onReqResult(false, "网络连接失败");
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		try {
			JsonMSG json = JSON.parseObject(arg0.result,JsonMSG.class);
			// A nonzero RES sends ERRORMSG with false.
			if (json.getRES() != 0) {
				if (listener != null) {
					listener.onReqResult(false, json.getERRORMSG());
				}
			} else {
				if (listener != null) {
					// The counts come back as the raw OutValue string, unparsed here.
					listener.onReqResult(true, json.getOutValue());
				}
			}

		} catch (Exception e) {
			// In this catch the listener receives no call at all; the log entry is the only trace.
			Logger.logError("HomesteadReqest","------------getNotReadMsgAiteCount------------ 获取未读休息数量和艾特消息数量:"+e.toString());
		}

	}

}
