package com.galtavo.homestead.util;

public class ActionConfig {
	/**
	 * The result code of a successful reply (RES 0).
	 */
	public static final String SUCCESS = "0";
}
