package com.galtavo.homestead.util;

import java.io.File;

/**
 * File clean-up. A directory given to any of these keeps existing: only what is inside it goes,
 * because callers write into it again right after.
 */
public class FileUtil {

	/**
	 * Deletes everything inside dir, sub-folders included; dir itself stays.
	 */
	public static void clearDirectory(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				clearDirectory(file);
			}
			file.delete();
		}
	}

	/**
	 * A file is deleted; a directory is emptied (clearDirectory).
	 */
	public static void deleteFile(File file) {
		if (file.isDirectory()) {
			clearDirectory(file);
		} else {
			file.delete();
		}
	}

	public static void delete(File file) {
		deleteFile(file);
	}

	/**
	 * Empties the folder where pictures are re-encoded for upload (HomesteadPaths.postDir).
	 */
	public static void clearTempFiles() {
		clearDirectory(new File(HomesteadPaths.postDir));
	}
}
