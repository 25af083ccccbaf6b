package com.galtavo.homestead.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Called synchronously on a cache hit, or later through the loader's handler. The bitmap may be
 * the fallback image.
 */
public interface ImageLoadListener {
	/**
	 * 图片加载完成回调，可根据实际情况实现相关方法
	 * 
	 * @param imageView
	 *            ImageView
	 * @param bitmap
	 *            Bitmap
	 * @param args
	 *            用户指定参数
	 */
	void imageLoad(ImageView imageView, Bitmap bitmap, Object... args);
}
