// Stand-in for the JSON array the app uses under the obfuscated name com.a.a.b_2:
// fastjson's JSONArray, handed on to com.alibaba.fastjson.JSONArray.
package com.a.a;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class b_2 {

	private final JSONArray array;

	b_2(JSONArray array) {
		this.array = array;
	}

	public int size() {
		return array.size();
	}

	/** getJSONObject(index): the element at index as a JSON object. */
	public e a(int index) {
		JSONObject object = array.getJSONObject(index);
		return object == null ? null : new e(object);
	}
}
