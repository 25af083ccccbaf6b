// Stand-in for the JSON object the app uses under the obfuscated name com.a.a.e:
// fastjson's JSONObject, handed on to com.alibaba.fastjson.JSONObject.
package com.a.a;

import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class e {

	private final JSONObject object;

	/** A JSON object holding the entries of map. */
	public e(Map<String, Object> map) {
		this.object = new JSONObject(map);
	}

	e(JSONObject object) {
		this.object = object;
	}

	/** toJSONString(): the object as JSON text. */
	public String a() {
		return object.toJSONString();
	}

	/** getJSONArray(key): null when the key is absent. */
	public b_2 c(String key) {
		JSONArray array = object.getJSONArray(key);
		return array == null ? null : new b_2(array);
	}

	/** getInteger(key): null when the key is absent. */
	public Integer e(String key) {
		return object.getInteger(key);
	}

	/** getIntValue(key): 0 when the key is absent. */
	public int f(String key) {
		return object.getIntValue(key);
	}

	/** getLongValue(key): 0 when the key is absent. */
	public long g(String key) {
		return object.getLongValue(key);
	}

	/** getString(key): a nested object or array comes back as its JSON text; null when absent. */
	public String h(String key) {
		return object.getString(key);
	}
}
