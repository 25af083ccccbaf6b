package com.galtavo.homestead.util;

/**
 * Input checks.
 */
public class ValidateUtil {

	/**
	 * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
	 */
	public static boolean isPhoneNumber(String str) {
		return str != null && str.matches("1[3-9]\\d{9}");
	}
}
