package com.galtavo.homestead.util;

import java.util.List;

public class ListCacheHelper {

	/**
	 * Returns null when the first lookup on string yields null. The element type must implement
	 * Entity.
	 */
	public static <T extends Entity> List<T> loadList(String string, String key, Class<T> clazz) {
		com.a.a.e json = com.a.a.a_2.b(string);
		if (json == null) {
			return null;
		} else {
			return com.a.a.a_2.b(json.h(key), clazz);
		}
	}

}
