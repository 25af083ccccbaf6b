package com.galtavo.homestead.request;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.ActionConfig;

/**
 * Takes the outcome of an ApiClient sender and hands it on as a map holding, under "result", a T
 * built from it: result is ActionConfig.SUCCESS when the server accepted the request, message the
 * text the sender passed, or obj the object it parsed.
 */
public abstract class JsonHttpResponseHandler<T> implements ResultCallback {
	private final Class<T> type;

	public JsonHttpResponseHandler(Class<T> type) {
		this.type = type;
	}

	/**
	 * The senders report a refusal and a failed connection alike, as false with the text to show,
	 * so both reach onSuccess with a result other than ActionConfig.SUCCESS.
	 */
	@Override
	public void onReqResult(boolean isSuccess, Object data) {
		JSONObject reply = new JSONObject();
		if (isSuccess) {
			reply.put("result", ActionConfig.SUCCESS);
		}
		if (data instanceof String) {
			reply.put("message", data);
		} else {
			reply.put("obj", data);
		}
		Map<String, T> json = new HashMap<String, T>();
		json.put("result", reply.toJavaObject(type));
		onSuccess(json);
	}

	public abstract void onSuccess(Map<String, T> json);

	/**
	 * A failed connection; the senders report that through onReqResult, which passes it to
	 * onSuccess, so this join does not call it.
	 */
	public abstract void onFailure(HttpException error, String content);
}
