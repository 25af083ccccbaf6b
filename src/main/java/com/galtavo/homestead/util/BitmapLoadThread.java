package com.galtavo.homestead.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.galtavo.homestead.activity.SendPostBarActivity;

class BitmapLoadThread extends Thread {

	private final boolean fromFile;
	private final String cacheKey;
	private final String filePath;
	private final String fallbackPath;
	private final ImageLoadListener listener;
	private final ImageView target;
	final ImageLoader owner;
	Bitmap bitmap;

	/**
	 * 加载图片线程
	 * 
	 * @param loader
	 *            所属加载器
	 */
	BitmapLoadThread(final ImageLoader loader, final boolean fromLocal,
			final String localImgPath, final String networkImgPath,
			final String path, final ImageLoadListener listener,
			final ImageView imageView) {
		this.owner = loader;
		this.fromFile = fromLocal;
		this.filePath = localImgPath;
		this.fallbackPath = networkImgPath;
		this.cacheKey = path;
		this.listener = listener;
		this.target = imageView;
	}

	@Override
	public void run() {
		
		try{
			if (fromFile) {
				// If the full decode of the local file returns null, the sampled decode retries
				// with the second path, not the local one.
				bitmap = BitmapFactory.decodeFile(filePath);
				if (bitmap == null) {
					bitmap = owner.decodeSampledBitmap(fallbackPath);
				}
			} else {
				bitmap = owner.decodeSampledBitmap(fallbackPath);
			}
		}
		catch(Exception e){
			// 解码失败时使用默认图片
		}
		
		
		// Exceptions and null decodes both end up here, so the shared SendPostBarActivity.bimap is
		// what gets delivered.
		if(bitmap == null){
			bitmap = SendPostBarActivity.bimap;
		} else {
			// Only a decoded bitmap is stored under cacheKey; the fallback is not cached.
			owner.cacheBitmap(cacheKey, bitmap);
		}

		// 修改界面线程
		if (listener != null) {
			// This thread never sets target itself. Without a listener the view keeps the null
			// image set in displayImage.
			owner.handler.post(new ImageCallbackRunnable(this, listener,
					target, fallbackPath));
		}
	}
}
