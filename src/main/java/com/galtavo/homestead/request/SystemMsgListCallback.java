/*
 * Loads the system-message list and delivers it as a List<SystemMsg>. The JsonMSG envelope is
 * parsed, then its OutValue text is parsed again and the SysList array is read from it. Network
 * errors and parse errors both report the same fixed failure message.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.SystemMsg;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

import java.util.List;

/**获取系统消息列表回调*/
class SystemMsgListCallback extends RequestCallBack<String> {

	/**
	 * Optional listener; each call on it is guarded.
	 */
	private final ResultCallback listener;

	SystemMsgListCallback(ResultCallback listener) {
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
		// Any exception while reading the reply is logged, and the listener gets a failure.
		try {
			JsonMSG json = JSON.parseObject(arg0.result,JsonMSG.class);;
			// A nonzero RES sends ERRORMSG as the failure reason.
			if (json.getRES() != 0 && listener != null) {
				listener.onReqResult(false, json.getERRORMSG());
			} else {

				// OutValue carries a JSON object as a string, so it must be parsed before SysList
				// can be read.
				JSONObject payload = JSON.parseObject(json
						.getOutValue());
				// Each SysList element maps to one SystemMsg. For example, four entries give four
				// messages, and [] gives an empty list reported as success.
				List<SystemMsg> list = JSON.parseArray(payload
						.getString("SysList"), SystemMsg.class);

				if (listener != null) {
					listener.onReqResult(true, list);
				}
			}
		} catch (Exception e) {
			Logger.logError("HomesteadReqest","----------getSystemMsgList-----获取系统消息列表:" + e.toString());
			if (listener != null) {
				listener.onReqResult(false, "网络连接失败");
			}
		}

	}

}
