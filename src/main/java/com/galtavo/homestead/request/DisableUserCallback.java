/*
 * Converts the server's reply to a user-blocking request into a single success or failure call on
 * a ResultCallback. RES 0 means the block took effect. Any other code, a transport error, or an
 * unreadable body reports false.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

/**帖子屏蔽用户回调*/
class DisableUserCallback extends RequestCallBack<String> {

	/**
	 * Nullable listener; every call below checks it first.
	 */
	private final ResultCallback listener;

	DisableUserCallback(ResultCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException e, String s) {

		if (listener != null) {
			listener.onReqResult(false, "封禁用户失败");
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		// A reply that cannot be read is logged, and the listener then gets a failure.
		try {
			JsonMSG json = JSON.parseObject(arg0.result,JsonMSG.class);
			// Any nonzero RES is treated as a refusal, and the server's message becomes the reason
			// shown to the caller.
			if (json.getRES() != 0) {
				if (listener != null) {
					listener.onReqResult(false, json.getERRORMSG());
				}
			} else {
				if (listener != null) {
					// On success ERRORMSG is still forwarded, so the listener gets whatever text
					// the server put there.
					listener.onReqResult(true, json.getERRORMSG());
				}
			}
		} catch (Exception e) {
			Logger.logError("HomesteadReqest", "------------postBarDisableUser------------ 封禁:"+e.toString());
			if (listener != null) {
				listener.onReqResult(false, "封禁用户失败");
			}
		}
	}
}
