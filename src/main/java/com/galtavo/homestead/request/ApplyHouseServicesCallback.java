/*
 * Handles the reply to an apply-for-service request and reduces it to success or failure on a
 * ResultCallback. Only the envelope's RES and ERRORMSG are read; OutValue is ignored. The same
 * fixed message is used both when the transport fails and when the body cannot be parsed, so the
 * listener cannot tell those two cases apart.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

/**
 * Status-only callback: the listener gets a boolean plus a message string, never a parsed object.
 */
class ApplyHouseServicesCallback extends RequestCallBack<String> {

	private final ResultCallback listener;

	ApplyHouseServicesCallback(ResultCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		if (listener != null) {
			listener.onReqResult(false, "网络请求失败");
		}

	}

	/**
	 * RES 0 means the application was accepted. A reply that cannot be read is logged and
	 * reported to the listener as a failure.
	 */
	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		try {
			// The reply must parse as a JsonMSG envelope. If it does not, control goes to the
			// catch below.
			JsonMSG msg = JSON.parseObject(arg0.result, JsonMSG.class);;
			if (msg.getRES() != 0) {
				if (listener != null) {
					listener.onReqResult(false, msg.getERRORMSG());
				}
			} else {

				if (listener != null) {
					// Even on acceptance the listener receives ERRORMSG as the second argument.
					listener.onReqResult(true, msg.getERRORMSG());
				}
			}
		} catch (Exception e) {
			Logger.logError("HomesteadReqest", "--------ApplyHouseServices 申请宅务"+e.toString());
			if (listener != null) {
				listener.onReqResult(false, "网络请求失败");
			}
		}

	}
}
