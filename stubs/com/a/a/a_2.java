// Stand-in for the JSON entry point the app uses under the obfuscated name com.a.a.a_2:
// fastjson's JSON (parseObject / parseArray), handed on to com.alibaba.fastjson.JSON.
package com.a.a;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class a_2 {

	/** JSON.parseObject(text, clazz): the bean for the JSON object text, null for null or empty text. */
	public static <T> T a(String text, Class<T> clazz) {
		return JSON.parseObject(text, clazz);
	}

	/** JSON.parseObject(text): the JSON object, null for null or empty text. */
	public static e b(String text) {
		JSONObject object = JSON.parseObject(text);
		return object == null ? null : new e(object);
	}

	/** JSON.parseArray(text, clazz): one bean per array element, null for null or empty text. */
	public static <T> List<T> b(String text, Class<T> clazz) {
		return JSON.parseArray(text, clazz);
	}
}
