/*
 * Fetches the post categories and delivers them as a List<BarClassify>. The JsonMSG envelope is
 * parsed first, then its OutValue string is parsed again to reach the GroupList array. Network
 * failures, nonzero codes and parse errors each end in a false result for the listener.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.BarClassify;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

import java.util.List;

class PostBarClassifyCallback extends RequestCallBack<String> {

	/**
	 * May be null; each call on it is guarded.
	 */
	private final ResultCallback listener;

	PostBarClassifyCallback(ResultCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException e, String s) {

		if (listener != null) {
			listener.onReqResult(false, "网络连接超时");
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {

		// Any exception while reading is logged, and the listener is told the request failed.
		try {
			JsonMSG msg = JSON.parseObject(arg0.result,JsonMSG.class);
			// On a nonzero RES the server's message is forwarded as the failure reason.
			if (msg.getRES() != 0 && listener != null) {
				listener.onReqResult(false, msg.getERRORMSG());
			} else {

				// OutValue holds a JSON object as text, so it needs a second parse before its
				// fields can be read.
				JSONObject payload = JSON.parseObject(msg.getOutValue());

				// GroupList is the array of categories. For example, an array of three objects
				// gives a three-element list, and [] gives an empty list that still counts as
				// success.
				List<BarClassify> list = JSON.parseArray(payload.getString("GroupList"), BarClassify.class);

				if (listener != null) {
					listener.onReqResult(true, list);
				}
			}

		} catch (Exception e) {
			Logger.logError("HomesteadReqest","----------------getPostBarClassify-------获取资讯帖子分类" + e.toString());
			if (listener != null) {
				listener.onReqResult(false, "数据解析失败");
			}
		}

	}

}
