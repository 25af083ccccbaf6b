package com.galtavo.homestead.util;

import java.util.List;

/**
 * Id lists: an int argument is the value to remove, not an index.
 */
public class CollectionUtil {

	/**
	 * Removes the first entry equal to value; the list is unchanged when there is none.
	 */
	public static void removeValue(List<Integer> list, int value) {
		list.remove(Integer.valueOf(value));
	}

	public static void remove(List<Integer> list, int value) {
		removeValue(list, value);
	}
}
