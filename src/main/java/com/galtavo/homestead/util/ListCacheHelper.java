/*
 * Parses a JSON object string and converts the array stored under key into a list of clazz; a
 * string that parses to null returns null.
 */
package com.galtavo.homestead.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ListCacheHelper {

	public static <T extends Entity> List<T> loadList(String string, String key, Class<T> clazz) {
		JSONObject json = JSON.parseObject(string);
		if (json == null) {
			return null;
		} else {
			return JSON.parseArray(json.getString(key), clazz);
		}
	}

}
