// Stand-in for xUtils 2's BitmapUtils: shows an image from a http(s) URL, a local file (path or
// file://) or an app drawable (drawable://<id>) in a view. It shows the loading image, decodes off
// the main thread, then shows the bitmap (kept in a small memory cache) or the failed image.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

	/**
	 * This memory cache, up to an eighth of the heap counted in bitmap bytes, is the only cache in
	 * this stub. The library also keeps a disk cache, so here an image that has left memory is
	 * fetched or read again.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		protected int sizeOf(String uri, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	/** The uri each view was last asked to show; used on the main thread only. */
	private static final Map<View, String> wanted = new WeakHashMap<View, String>();

	private final Context context;
	private final BitmapDisplayConfig config = new BitmapDisplayConfig();

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public void configDefaultLoadingImage(int resId) {
		config.setLoadingDrawable(context.getResources().getDrawable(resId));
	}

	public void configDefaultLoadFailedImage(int resId) {
		config.setLoadFailedDrawable(context.getResources().getDrawable(resId));
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, new DefaultBitmapLoadCallBack<T>());
	}

	public <T extends View> void display(final T container, final String uri,
			final DefaultBitmapLoadCallBack<T> callBack) {
		final BitmapDisplayConfig config = this.config;
		wanted.put(container, uri);
		Bitmap cached = uri == null ? null : cache.get(uri);
		if (cached != null) {
			callBack.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		DefaultBitmapLoadCallBack.show(container, config.getLoadingDrawable());
		callBack.onLoadStarted(container, uri, config);
		if (uri == null || uri.length() == 0) {
			callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		HttpUtils.EXECUTOR.execute(new Runnable() {
			public void run() {
				Bitmap loaded = null;
				try {
					ByteArrayOutputStream data = new ByteArrayOutputStream();
					long total = -1;
					InputStream in;
					if (uri.startsWith("http://") || uri.startsWith("https://")) {
						HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
						conn.setConnectTimeout(15 * 1000);
						conn.setReadTimeout(15 * 1000);
						if (conn.getResponseCode() >= 300) {
							throw new Exception("HTTP " + conn.getResponseCode());
						}
						total = conn.getContentLength();
						in = conn.getInputStream();
					} else if (uri.startsWith("drawable://")) {
						in = container.getResources().openRawResource(Integer.parseInt(uri.substring(11)));
					} else {
						in = new FileInputStream(uri.startsWith("file://") ? uri.substring(7) : uri);
					}
					try {
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1) {
							data.write(buf, 0, n);
							final long current = data.size();
							final long length = total;
							if (length > 0) {
								main.post(new Runnable() {
									public void run() {
										callBack.onLoading(container, uri, config, length, current);
									}
								});
							}
						}
					} finally {
						in.close();
					}
					// The image is decoded at full size with no sampling, whereas the library
					// scales it down to its configured maximum bitmap size.
					loaded = BitmapFactory.decodeByteArray(data.toByteArray(), 0, data.size());
				} catch (Exception e) {
					Log.w("BitmapUtils", uri + ": " + e);
				}
				final Bitmap bitmap = loaded;
				main.post(new Runnable() {
					public void run() {
						if (bitmap != null) {
							cache.put(uri, bitmap);
						}
						// A view asked to show another image since then keeps that one.
						if (!uri.equals(wanted.get(container))) {
							return;
						}
						wanted.remove(container);
						if (bitmap != null) {
							callBack.onLoadCompleted(container, uri, bitmap, config, BitmapLoadFrom.URI);
						} else {
							callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
						}
					}
				});
			}
		});
	}
}
