/*
 * Retrieves the user's collected posts and hands them to the listener as a List<CardPost>. The
 * reply is decoded in two steps: first the JsonMSG envelope, then the OutValue string, whose
 * AckList field holds the posts. Network failure and parse failure share one fixed message.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

import java.util.List;

/**获取帖子收藏列表回调*/
class PostCollectionListCallback extends RequestCallBack<String> {

	/**
	 * Optional listener; each use is null-checked.
	 */
	private final ResultCallback listener;

	PostCollectionListCallback(ResultCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		if (listener != null) {
			listener.onReqResult(false, "获取收藏列表失败");
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		// Any exception while reading is logged, and the listener then gets a failure result.
		try {
			JsonMSG json = JSON.parseObject(arg0.result, JsonMSG.class);;
			// A nonzero RES forwards the server's error text.
			if (json.getRES() != 0 && listener != null) {
				listener.onReqResult(false, json.getERRORMSG());
			} else {

				// OutValue is JSON text inside JSON, so it is parsed again here.
				JSONObject payload = JSON.parseObject(json.getOutValue());
				// Each element of the AckList array becomes one CardPost. For example, two entries
				// give a list of size 2, and an empty array gives an empty list reported as
				// success.
				List<CardPost> list = JSON.parseArray(payload.getString("AckList"), CardPost.class);

				if (listener != null) {
					listener.onReqResult(true, list);
				}
			}
		} catch (Exception e) {
			Logger.logError("HomesteadReqest","----------getPostCollectionList-----获取帖子收藏列表:" + e.toString());
			if (listener != null) {
				listener.onReqResult(false, "获取收藏列表失败");
			}
		}

	}
}
