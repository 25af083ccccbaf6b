package com.galtavo.homestead.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galtavo.homestead.beans.ImageItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Decoding of local pictures, and the pictures picked for the post being written.
 */
public class BitmapUtil {
	/**
	 * Longest side, in pixels, of a decoded picture.
	 */
	private static final int MAX_SIDE = 1280;

	/**
	 * The picked pictures, in order. selectedList is the same list under the name the picker
	 * grid uses.
	 */
	public static List<ImageItem> selectedImages = new ArrayList<ImageItem>();
	public static List<ImageItem> selectedList = selectedImages;
	/**
	 * How many of selectedImages the picker grid has shown so far.
	 */
	public static int loadedCount = 0;

	/**
	 * Starts a new selection.
	 */
	public static void init() {
		selectedImages.clear();
		loadedCount = 0;
	}

	public static void reset() {
		init();
	}

	/**
	 * Decodes the picture at path, halved as often as needed to bring its longest side within
	 * 1280 pixels. Null when the file is missing or not a picture.
	 */
	public static Bitmap decodeFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeBitmap(String path) {
		return decodeFile(path);
	}

	/**
	 * As decodeFile, but a picture that can't be read is an IOException.
	 */
	public static Bitmap loadBitmap(String path) throws IOException {
		Bitmap bitmap = decodeFile(path);
		if (bitmap == null) {
			throw new IOException("cannot decode " + path);
		}
		return bitmap;
	}
}
