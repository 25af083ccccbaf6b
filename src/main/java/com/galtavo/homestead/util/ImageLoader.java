/*
 * Loads bitmaps into ImageViews, with an in-memory cache of soft references keyed by path.
 * displayImage answers from the cache on the calling thread when it can. Otherwise it starts a
 * BitmapLoadThread, which decodes the file, stores the result through cacheBitmap and posts the
 * listener callback through handler. decodeSampledBitmap is the scaled decoder that thread uses
 * for the second path.
 */
package com.galtavo.homestead.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片
 * 
 */
public class ImageLoader extends Activity {

	// 图片缓存
	private HashMap<String, SoftReference<Bitmap>> bitmapCache;

	public Handler handler;
	public final String tag = this.getClass().getSimpleName();

	public ImageLoader() {
		// The Handler binds to the Looper of the constructing thread, so construct on the UI
		// thread if callbacks must arrive there.
		handler = new Handler();
		bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	/**
	 * 异步加载图片。本地路径优先，本地加载失败时按比例解码第二个路径，加载完成后回调ImageLoadListener
	 * 
	 * @param imageView
	 * @param localImgPath
	 * @param networkImgPath
	 */
	public void displayImage(final ImageView imageView, String localImgPath,
			final String networkImgPath, final ImageLoadListener listener) {
		if (TextUtils.isEmpty(localImgPath) && TextUtils.isEmpty(networkImgPath)) {
			Log.e(tag, "no paths pass in");
			return;
		}

		boolean fromLocal; // true:从本地加载
		String path = null; // 图片路径

		if (!TextUtils.isEmpty(localImgPath)) {
			// 本地地址非空，加载本地图片
			fromLocal = true;
			path = localImgPath;
		} else if (!TextUtils.isEmpty(networkImgPath)) {
			// 加载第二个路径
			fromLocal = false;
			path = networkImgPath;
		} else {
			return;
		}

		// The cache key is the path chosen above, so a hit on the local path ignores the second
		// path; a soft reference the collector has cleared falls through to a fresh load.
		if (bitmapCache.containsKey(path)) {
			// 有缓存
			final Bitmap bitmap = bitmapCache.get(path).get();
			if (bitmap != null) {
				if (listener != null) {
					listener.imageLoad(imageView, bitmap, networkImgPath);
				}
				imageView.setImageBitmap(bitmap);
				Log.d(tag, "hit cache");
				return;
			}
		}

		// 置为空logo
		imageView.setImageBitmap(null);
		// On this path the view is filled only by the listener, since the load thread never calls
		// setImageBitmap.
		new BitmapLoadThread(this, fromLocal, localImgPath, networkImgPath,
				path, listener, imageView).start();
	}

	//缓存
	public void cacheBitmap(String path, Bitmap bitmap) {
		if(!TextUtils.isEmpty(path) && bitmap != null)
			bitmapCache.put(path, new SoftReference<Bitmap>(bitmap));
	}

	private static final int MAX_IMG_SIZE = 256; // 图片最大尺寸

	/**
	 * 按比例缩小图片
	 * 
	 * @param path
	 *            图片路径
	 * @return 缩小后位图
	 * @throws IOException 
	 */
	public Bitmap decodeSampledBitmap(String path) throws IOException {
		
		
		BufferedInputStream bs = new BufferedInputStream(new FileInputStream(new File(path)));
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bs, null, options);
		bs.close();
		// Calculate inSampleSize计算缩小比例
		int level = 0;
		// Halve both sides until each fits in MAX_IMG_SIZE: 1000x600 needs level 2 (250x150), so
		// inSampleSize is 4.
		while ((options.outWidth >> level) > MAX_IMG_SIZE
				|| (options.outHeight >> level) > MAX_IMG_SIZE)
			++level;
		
		
		// The stream is reopened because the bounds pass consumed and closed the first one.
		bs = new BufferedInputStream(new FileInputStream(new File(path)));
		// Decode bitmap with inSampleSize set
		options.inSampleSize = (int) Math.pow(2, level);
		options.inJustDecodeBounds = false;
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(bs, null, options);
		} finally {
			bs.close();
		}
		return bitmap;
	}
}
