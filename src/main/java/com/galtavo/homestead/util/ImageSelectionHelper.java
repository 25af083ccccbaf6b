package com.galtavo.homestead.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.galtavo.homestead.beans.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures on the device, read from the media store, newest first.
 */
public class ImageSelectionHelper {
	private static ImageSelectionHelper instance;
	private Context context;
	private List<ImageItem> images;

	public static synchronized ImageSelectionHelper getInstance() {
		if (instance == null) {
			instance = new ImageSelectionHelper();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/**
	 * The first call reads the media store; later ones give the same list unless refresh is set.
	 * Each item's url is the picture's file path.
	 */
	public List<ImageItem> loadImages(boolean refresh) {
		if (images != null && !refresh) {
			return images;
		}
		images = new ArrayList<ImageItem>();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.url = cursor.getString(0);
				images.add(item);
			}
			cursor.close();
		}
		return images;
	}
}
