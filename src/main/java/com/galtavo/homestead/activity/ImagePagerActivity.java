/*
 * Shows a set of pictures full screen in a ViewPager, one page each. onCreate reads the address
 * array from the intent and turns names into full addresses through DeviceUtils.getImageUrl unless
 * url_state is 1. It then hands the array to ImagePagerAdapter, which builds one ImageView per
 * page and loads it through the app-wide bitmapUtils.
 */
package com.galtavo.homestead.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.util.DeviceUtils;

/**
 * Pictures full screen, one page each, opened at the one tapped. Extras: image_urls (String[]),
 * image_index (int) and url_state (int): 1 when image_urls holds whole addresses, otherwise they
 * are image names on the server.
 */
public class ImagePagerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		String[] urls = getIntent().getStringArrayExtra("image_urls");
		// With no array there is nothing to page through, so the screen closes.
		if (urls == null) {
			finish();
			return;
		}
		if (getIntent().getIntExtra("url_state", 0) != 1) {
			// The array is cloned so that rewriting its entries leaves the array held in the
			// intent unchanged.
			urls = urls.clone();
			for (int i = 0; i < urls.length; i++) {
				urls[i] = DeviceUtils.getImageUrl(urls[i]);
			}
		}
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(this, urls));
		// image_index defaults to 0, the first page, and ViewPager clamps an index past the last
		// page.
		pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
	}

	/**
	 * One ImageView a page, loaded through the app's BitmapUtils.
	 */
	static class ImagePagerAdapter extends PagerAdapter {
		private final Context context;
		private final String[] urls;

		ImagePagerAdapter(Context context, String[] urls) {
			this.context = context;
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its ImageView itself, so comparing identity matches a view
			// to its page.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			HomesteadApplication.bitmapUtils.display(imageView, urls[position]);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view added in instantiateItem, so pages that leave the pager's range do
			// not pile up in the container.
			container.removeView((View) object);
		}
	}
}
