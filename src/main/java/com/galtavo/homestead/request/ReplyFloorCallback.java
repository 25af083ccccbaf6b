/*
 * Turns the HTTP reply for a single reply floor into one ResultCallback call. onSuccess parses the
 * JsonMSG envelope and forwards the server's ERRORMSG when RES is non-zero; otherwise it parses
 * OutValue into a ReplyFloor. Any exception during parsing is logged and reported as a
 * data-parsing failure. Every HTTP failure is reported as a network connection timeout, whatever
 * its real cause.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.ReplyFloor;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

class ReplyFloorCallback extends RequestCallBack<String> {
	private final ResultCallback callback;

	ReplyFloorCallback(ResultCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (callback != null) {
			// The fixed timeout message is sent whatever error and msg hold.
			callback.onReqResult(false, "网络连接超时");
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			JsonMSG jsonMsg = JSON.parseObject(response.result, JsonMSG.class);
			if (jsonMsg.getRES() != 0 && callback != null) {
				callback.onReqResult(false, jsonMsg.getERRORMSG());
			} else {
				ReplyFloor replyFloor = JSON.parseObject(jsonMsg.getOutValue(), ReplyFloor.class);
				if (callback != null) {
					callback.onReqResult(true, replyFloor);
				}
			}
		} catch (Exception ex) {
			// A parse failure is logged here and reported to the caller as a failed result.
			Logger.logError("HomesteadReqest", "------------getReplyFloorInfo------------根据帖子id获取回复贴信息:" + ex.toString());
			if (callback != null) {
				callback.onReqResult(false, "数据解析失败");
			}
		}

	}
}
