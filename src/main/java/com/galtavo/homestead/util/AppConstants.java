package com.galtavo.homestead.util;

public class AppConstants {
	/**
	 * Where pictures are re-encoded before upload (HomesteadPaths.postDir).
	 */
	public static final String IMAGE_CACHE_PATH = HomesteadPaths.postDir;
}
