/*
 * Builds fixed directory paths on external storage once, when the class loads. It also generates
 * temporary JPEG paths inside the head directory. getHeadDir creates that directory on demand, and
 * newTempImagePath builds on it.
 */
package com.galtavo.homestead.util;

import android.os.Environment;

import java.io.File;

public class HomesteadPaths {
	public final static String sdcardRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public final static String homesteadDir = sdcardRoot + "/homestead";
	public final static String headDir = homesteadDir + "/head";
	public final static String cardShowDir = homesteadDir + "/cardshow";
	public final static String recordDir = homesteadDir + "/record";
	public final static String audioDir = homesteadDir + "/audio";
	public final static String dynamicDir = homesteadDir + "/dynamic";
	public final static String demandDir = homesteadDir + "/demand";

	public final static String healthyAudioDir = sdcardRoot + "/HEALTHY/audio/";
	public final static String healthyHeaderDir = sdcardRoot
			+ "/HEALTHY/image/header/";
	public final static String postDir = homesteadDir + "/post/";
	public final static String chatDir = homesteadDir + "/Chat/";
	public final static String saveDir = homesteadDir + "/save/";

	public final static String healthyPictureDir = sdcardRoot
			+ "/HEALTHY/image/picture/";
	public final static String healthyVideoDir = sdcardRoot
			+ "/HEALTHY/video/";
	public final static String healthyThumbDir = sdcardRoot
			+ "/HEALTHY/thumb/";


	public static String getHeadDir() {
		// ensureDir returns false only for a null path, so with the constant headDir this always
		// returns headDir.
		return ensureDir(headDir) ? headDir : null;
	}

	private static boolean ensureDir(String path) {
		if (path == null) {
			return false;
		}

		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return true;
	}

	private static int tempCounter = 0;

	public static String newTempImagePath() {
		String newFolder = getHeadDir();
		if (newFolder == null)
			return null;

		// Example: ".../homestead/head/TEMP_<current millis>_0.jpg". The static counter increments
		// on each call, so two paths made in the same millisecond still differ.
		return newFolder + "/TEMP_" + System.currentTimeMillis() + "_"
				+ (tempCounter++) + ".jpg";
	}

}
