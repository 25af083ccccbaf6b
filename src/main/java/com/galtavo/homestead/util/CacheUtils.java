/*
 * Measures and clears the app's internal and external cache directories. getTotalCacheSize sums
 * both trees with the recursive getFolderSize and turns the byte count into text with formatSize.
 * clearAllCache removes both trees with the recursive deleteDir. The external cache is only read
 * or deleted when external storage reports MEDIA_MOUNTED.
 */
package com.galtavo.homestead.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 缓存计算工具类
 * 
 */
public class CacheUtils {
	private static DecimalFormat df = null;

	/**
	 * 计算缓存文件大小
	 */
	public static long getFolderSize(File file) {
		long size = 0;
		// Any exception in the walk is caught. A null listFiles result, as for a plain file or an
		// unreadable directory, therefore returns the total gathered so far, which is 0 at the top
		// level.
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);

				} else {
					size = size + fileList[i].length();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 转换文件单位大小
	 * 
	 */
	public static String formatSize(double d) {
		String fileSizeString = "";
		// Each step divides by 1024 and stops at the first unit whose value is at least 1. For
		// example, 1536 gives 1.5 KB, printed as "1.50KB", while 500 gives "500.0Byte" because the
		// raw double is concatenated.
		double kiloByte = d / 1024;
		if (kiloByte < 1) {
			fileSizeString = d + "Byte";
			return fileSizeString;
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			fileSizeString = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString()
					+ "KB";
			return fileSizeString;
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			fileSizeString = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString()
					+ "MB";
			return fileSizeString;
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			fileSizeString = result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString()
					+ "GB";
			return fileSizeString;
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		fileSizeString = result4.setScale(2, BigDecimal.ROUND_HALF_UP)
				.toPlainString()
				+ "TB";
		return fileSizeString;
	}

	/**
	 * 获取缓存大小
	 * 
	 * @param context
	 * @return
	 */
	public static String getTotalCacheSize(Context context) {
		long cacheSize = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}

		return formatSize(cacheSize);
	}

	/**
	 * 清除缓存
	 * 
	 * @param context
	 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				&& context.getExternalCacheDir() != null) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	private static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			// Children are deleted depth-first, and the walk stops at the first failed delete,
			// returning false and leaving the rest in place; the directory itself is deleted last,
			// once it is empty.
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}
}
