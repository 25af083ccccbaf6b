/*
 * Holds static storage paths under the external storage root, set once when the class loads. It
 * also holds mutable shared values: two temporary strings, two ints set to 800 and 480, and a
 * display scale.
 */
package com.galtavo.homestead.util;

import android.os.Environment;

public final class AppConfig {
	
	public final static String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	public final static String steRoot = externalRoot + "/STE/";

	public final static String imageCacheDir = steRoot + "cache/images/";
	public final static String qrShareImagePath = steRoot + "QrShareImage.png";


	public static String tempText = "";
	public static String tempLabel = "";
	public static int maxWidth = 0x320;
	public static int maxHeight = 0x1e0;
	public static float displayScale = 1.5f;

}
