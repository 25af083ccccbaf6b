/*
 * Fetches a week of activity figures and delivers them as one AweekofAactive object. The JsonMSG
 * envelope is checked first, and on RES 0 its OutValue text is mapped onto that type. A nonzero
 * code forwards ERRORMSG. A network failure and a parse failure each report their own fixed
 * message.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.AweekofAactive;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

/**获取宅圈一周活跃数据*/
class WeekActiveCallback extends RequestCallBack<String> {

	/**
	 * Optional receiver; each call is null-checked.
	 */
	private final ResultCallback listener;

	WeekActiveCallback(ResultCallback listener) {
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

		// If the reply or the AweekofAactive cannot be read, the error is logged and the
		// listener gets a failure.
		try {
			JsonMSG msg = JSON.parseObject(arg0.result, JsonMSG.class);
			// A nonzero RES sends the server's message as the failure reason.
			if (msg.getRES() != 0 && listener != null) {
				listener.onReqResult(false, msg.getERRORMSG());
			} else {
				// OutValue holds one JSON object, not an array, so it maps to a single
				// AweekofAactive instance.
				AweekofAactive aactive = JSON.parseObject(msg.getOutValue(),AweekofAactive.class);

				if (listener != null) {
					listener.onReqResult(true, aactive);
				}
			}
		} catch (Exception e) {
			Logger.logError("HomesteadReqest", "--------getAweekofAactive 获取宅圈一周活跃数据"+e.toString());
			if (listener != null) {
				listener.onReqResult(false, "数据解析失败");
			}
		}

	}
}
