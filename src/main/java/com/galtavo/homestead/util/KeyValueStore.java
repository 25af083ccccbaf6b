package com.galtavo.homestead.util;

import java.util.Map;

/**
 * putBoolean takes a boxed Boolean, so it can receive null.
 */
public abstract class KeyValueStore {
	public abstract void putString(String key, String value);

	public abstract void putBoolean(String key, Boolean value);

	public abstract void putLong(String key, long value);

	public abstract void putInt(String key, int value);

	public abstract Map<String, Object> getValues();
}
