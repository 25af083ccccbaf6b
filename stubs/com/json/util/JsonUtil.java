// Stand-in for the app's JSON helper com.json.util.JsonUtil (also called as com.json.parser.JsonUtil
// and com.json.core.JsonUtil), handed on to fastjson (com.alibaba.fastjson.JSON).
package com.json.util;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JsonUtil {

	/** The bean for the JSON object text; null for null or empty text. */
	public static <T> T fromJson(String text, Class<T> clazz) {
		return JSON.parseObject(text, clazz);
	}

	/** The same as fromJson. */
	public static <T> T parseBean(String text, Class<T> clazz) {
		return fromJson(text, clazz);
	}

	/** The JSON object for the text; null for null or empty text. */
	public static JsonObject parseObject(String text) {
		JSONObject object = JSON.parseObject(text);
		return object == null ? null : new JsonObject(object);
	}

	/** One bean per element of array; null when array is null. */
	public static <T> List<T> parseList(JSONArray array, Class<T> clazz) {
		return array == null ? null : array.toJavaList(clazz);
	}
}
