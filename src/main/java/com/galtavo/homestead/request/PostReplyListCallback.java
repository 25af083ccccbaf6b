package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.ReplyFloor;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

import java.util.List;

/**获取帖子的回复列表*/
class PostReplyListCallback extends RequestCallBack<String> {

	/**
	 * May be null; every callback checks it first.
	 */
	private final ResultCallback listener;

	PostReplyListCallback(ResultCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		if (listener != null) {
			listener.onReqResult(false, "获取数据失败");
		}
	}

	/**
	 * On RES 0 the replies sit under the "ReplyList" key inside OutValue and are passed on as a
	 * List<ReplyFloor>. Otherwise the listener gets ERRORMSG.
	 */
	@Override
	public void onSuccess(ResponseInfo<String> arg0) {

		// A reply that cannot be read is logged, and the listener gets a failure.
		try {
			JsonMSG json = JSON.parseObject(arg0.result,JsonMSG.class);
			if (json.getRES() != 0 && listener != null) {
				listener.onReqResult(false, json.getERRORMSG());
			} else {
				List<ReplyFloor> list = JSON.parseArray(JSON.parseObject(json.getOutValue()).getString("ReplyList"), ReplyFloor.class);
				if (listener != null) {
					listener.onReqResult(true, list);
				}
			}
		} catch (Exception e) {
			Logger.logError("HomesteadReqest","----------getPostReplyList-----获取帖子回复列表:"+ e.toString());
			if (listener != null) {
				listener.onReqResult(false, "获取数据失败");
			}
		}

	}
}
