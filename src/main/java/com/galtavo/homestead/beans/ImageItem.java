/*
 * Describes one selectable image by url and loads its bitmap lazily.
 */
package com.galtavo.homestead.beans;

import android.graphics.Bitmap;

import com.galtavo.homestead.util.BitmapUtil;

import java.io.IOException;
import java.io.Serializable;

public class ImageItem implements Serializable {
	public String label;
	public String tag;
	public boolean selected = false;// 是否已经选中
	/**
	 * Being transient, the bitmap is dropped on serialization, so a restored item reloads it on
	 * the next getBitmap call.
	 */
	private transient Bitmap bitmap;// 图片位图，首次访问时加载
	public String url;// 图片地址
	public String thumbnailPath;// 缩略图地址，没有时为空，按比例解码url
	
	public Bitmap getBitmap() {
		if(bitmap == null) {
			try {
				bitmap = BitmapUtil.loadBitmap(url);
			} catch (IOException e) {
				// After an IOException the bitmap stays null, so null is returned and the next
				// call retries the load.
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
