// Stand-in for the image loader the app uses under the obfuscated name com.c.a.b.g_2:
// universal-image-loader's ImageLoader, handed on to com.nostra13.universalimageloader.core.ImageLoader
// (initialised once by the app's start code).
package com.c.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.f.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class g_2 {

	private static final g_2 instance = new g_2();

	private g_2() {
	}

	/** getInstance() */
	public static g_2 a() {
		return instance;
	}

	/** displayImage(uri, imageView) */
	public void a(String uri, ImageView imageView) {
		ImageLoader.getInstance().displayImage(uri, imageView);
	}

	/** loadImage(uri, listener) */
	public void a(String uri, final a_2 listener) {
		ImageLoader.getInstance().loadImage(uri, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				listener.onLoadingStarted(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				listener.onLoadingFailed(imageUri, view, new com.c.a.b.a.b(failReason));
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.onLoadingComplete(imageUri, view, loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				listener.onLoadingCancelled(imageUri, view);
			}
		});
	}

	/** clearMemoryCache() */
	public void b() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	/** clearDiskCache() */
	public void c() {
		ImageLoader.getInstance().clearDiskCache();
	}
}
