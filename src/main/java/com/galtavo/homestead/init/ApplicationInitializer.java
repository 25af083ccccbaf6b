package com.galtavo.homestead.init;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Process-start setup of the app's image loading: universal-image-loader, which the screens use
 * through ImageLoader.getInstance(), is configured once with its disk cache under the given directory.
 */
public class ApplicationInitializer {

	/**
	 * Later calls do nothing. When cacheDir cannot be created the app's own cache directory is
	 * used instead. By default images are kept in memory and on disk.
	 */
	public static void init(Context context, String cacheDir) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited()) {
			return;
		}
		File dir = new File(cacheDir);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			dir = context.getCacheDir();
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(dir))
				.defaultDisplayImageOptions(options).build();
		imageLoader.init(config);
	}
}
