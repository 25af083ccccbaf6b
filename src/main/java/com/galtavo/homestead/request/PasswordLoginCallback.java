/*
 * Handles the reply to a password login. A failed connection, a reply whose RES is not 0, or a
 * reply that cannot be parsed reaches the listener as false with text to show. RES 0 reaches it as
 * true with a UserInfo. With a null listener nothing is reported.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

/**账号密码登录回调*/
class PasswordLoginCallback extends RequestCallBack<String> {

	private final ResultCallback listener;

	PasswordLoginCallback(ResultCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		if (listener != null) {
			// The listener gets only this fixed text, never the HttpException or the body s.
			listener.onReqResult(false, "登录失败");
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {

		// If the reply or the UserInfo cannot be read, the error is logged and the listener
		// is told that login failed.
		try {
			JsonMSG msg = JSON.parseObject(arg0.result,JsonMSG.class);

			if (msg.getRES() != 0 && listener != null) {
				listener.onReqResult(false, msg.getERRORMSG());
			} else {
				// OutValue is itself JSON text, so it is parsed a second time, into UserInfo.
				UserInfo userInfo = JSON.parseObject(msg.getOutValue(),UserInfo.class);
				if (listener != null) {
					listener.onReqResult(true, userInfo);
				}
			}

		} catch (Exception e) {
			Logger.logError("HomesteadReqest","------------login------------账号密码登录:"+ e.toString());
			if (listener != null) {
				listener.onReqResult(false, "登录失败");
			}
		}

	}
}
