/*
 * Turns the HTTP reply for floor comments into one ResultCallback call. onSuccess parses a JsonMSG
 * envelope and passes the server's ERRORMSG on when RES is non-zero. Otherwise it hands over a
 * list of CommentFloor. Network errors and parse errors both give the caller false with the same
 * fixed message.
 */
package com.galtavo.homestead.request;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.CommentFloor;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;

import java.util.List;

class PostReplyFloorListCallback extends RequestCallBack<String> {
	private final ResultCallback callback;

	PostReplyFloorListCallback(ResultCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Every report is guarded, so a null callback simply drops the result.
		if (callback != null) {
			callback.onReqResult(false, "获取楼中楼失败");
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			JsonMSG jsonMsg = JSON.parseObject(response.result, JsonMSG.class);
			if (jsonMsg.getRES() != 0 && callback != null) {
				callback.onReqResult(false, jsonMsg.getERRORMSG());
			} else {
				// OutValue is itself a JSON string holding NextReplyList, so it is parsed twice:
				// first as an object to read that field as text, then that text as a CommentFloor
				// array.
				List<CommentFloor> list = JSON.parseArray(JSON.parseObject(jsonMsg.getOutValue()).getString("NextReplyList"), CommentFloor.class);
				if (callback != null) {
					callback.onReqResult(true, list);
				}
			}
		} catch (Exception e) {
			// A parse failure is logged here. The caller receives the same fixed message as onFailure.
			Logger.logError("HomesteadReqest", "------------getPostReplyFloorList------------根据帖子id获取回复详情信息中的楼中楼评论信息:" + e.toString());
			if (callback != null) {
				callback.onReqResult(false, "获取楼中楼失败");
			}
		}

	}
}
