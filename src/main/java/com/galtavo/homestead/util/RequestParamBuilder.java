package com.galtavo.homestead.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the fields of one request in the order they are put. getValues and build both return
 * the live map, which DataEncryptor turns into the encrypted "data" parameter.
 */
public class RequestParamBuilder extends KeyValueStore {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	@Override
	public RequestParamBuilder putString(String key, Object value) {
		values.put(key, value == null ? null : String.valueOf(value));
		return this;
	}

	@Override
	public void putBoolean(String key, Boolean value) {
		values.put(key, value);
	}

	@Override
	public RequestParamBuilder putLong(String key, long value) {
		values.put(key, value);
		return this;
	}

	@Override
	public RequestParamBuilder putInt(String key, int value) {
		values.put(key, value);
		return this;
	}

	@Override
	public void put(String key, Object value) {
		values.put(key, value);
	}

	@Override
	public Map<String, Object> getValues() {
		return values;
	}

	@Override
	public Map<String, Object> build() {
		return values;
	}
}
