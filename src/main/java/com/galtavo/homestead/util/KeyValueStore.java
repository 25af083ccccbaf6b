package com.galtavo.homestead.util;

import java.util.Map;

/**
 * putBoolean takes a boxed Boolean, so it can receive null.
 * putString takes any value, since callers also pass ints; it is stored as text. putString, putLong
 * and putInt return the store, so calls can be chained.
 */
public abstract class KeyValueStore {
	public abstract KeyValueStore putString(String key, Object value);

	public abstract void putBoolean(String key, Boolean value);

	public abstract KeyValueStore putLong(String key, long value);

	public abstract KeyValueStore putInt(String key, int value);

	public abstract Map<String, Object> getValues();

	public abstract void put(String key, Object value);

	public abstract Map<String, Object> build();
}
