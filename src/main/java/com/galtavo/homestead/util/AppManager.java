package com.galtavo.homestead.util;

/**
 * Process-wide singleton; HomesteadApplication takes it at start.
 */
public class AppManager {
	private static AppManager instance;

	private AppManager() {
	}

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}
}
