// Stand-in for the app's payload helper com.json.data.SignedPayload: a map written as JSON text
// with fastjson.
package com.json.data;

import java.util.Map;

import com.alibaba.fastjson.JSON;

public class SignedPayload {

	private final Map<String, Object> values;

	public SignedPayload(Map<String, Object> values) {
		this.values = values;
	}

	/** The map as JSON text. */
	public String encode() {
		return JSON.toJSONString(values);
	}
}
