package com.galtavo.homestead.util;

import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.crypto.cipher.util.CipherUtil;

/**
 * Makes the "data" body parameter of a request: the fields as JSON text, encrypted under
 * ApiConfig.apiPackage.
 */
public class DataEncryptor {

	public static String encrypt(Map<String, ?> values) {
		return CipherUtil.encrypt(JSON.toJSONString(values), ApiConfig.apiPackage);
	}
}
