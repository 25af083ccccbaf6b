/*
 * Turns the server's reply to a post reply submission into one callback. RES 0 forwards OutValue
 * as the success result. Any other code forwards ERRORMSG as a failure. A network error or an
 * unreadable body reports a fixed failure message.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

/**帖子评论回调*/
class PostReplyCallback extends RequestCallBack<String> {

	/**
	 * Nullable; each call below checks it first.
	 */
	private final ResultCallback listener;

	PostReplyCallback(ResultCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException e, String s) {

		if (listener != null) {
			listener.onReqResult(false, "帖子回复失败");
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {

		// A reply that cannot be read is logged and reported to the listener as a failure.
		try {
			JsonMSG json = JSON.parseObject(arg0.result,JsonMSG.class);
			// Any nonzero RES is a rejection, with the server's message as the reason.
			if (json.getRES() != 0) {
				if (listener != null) {
					listener.onReqResult(false, json.getERRORMSG());
				}
			} else {
				if (listener != null) {
					// Unlike the collection or block callbacks, success delivers OutValue, still
					// as an unparsed string.
					listener.onReqResult(true, json.getOutValue());
				}
			}
		} catch (Exception e) {
			Logger.logError("HomesteadReqest", "------------sendPostBarReply------------帖子回复:"+e.toString());
			if (listener != null) {
				listener.onReqResult(false, "帖子回复失败");
			}
		}
	
	}
}
