// Stand-in for the JSON object returned by the app's JSON helper (com.json.util.JsonUtil.parseObject),
// handed on to fastjson's JSONObject.
package com.json.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JsonObject {

	private final JSONObject object;

	JsonObject(JSONObject object) {
		this.object = object;
	}

	/** The array under key; null when the key is absent. */
	public JSONArray getArray(String key) {
		return object.getJSONArray(key);
	}

	/** The boolean under key; null when the key is absent. */
	public Boolean getBoolean(String key) {
		return object.getBoolean(key);
	}
}
