/*
 * Holds one mutable static string, apiPackage, that any class can read or overwrite.
 */
package com.galtavo.homestead.util;

public class ApiConfig {

	public static String apiPackage = "com.hhhoo.api";

}
