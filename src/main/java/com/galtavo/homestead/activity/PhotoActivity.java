/*
 * Pages through the pictures picked for a post, held in the shared list BitmapUtil.selectedImages,
 * and lets the user remove them. The adapter reads that list directly for its count and bitmaps.
 * After a removal, delete installs a new adapter so every page is rebuilt, and the screen closes
 * once the list is empty.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.util.BitmapUtil;

/**
 * The pictures picked for a post (BitmapUtil.selectedImages), one page each, opened at extra "ID".
 * Delete takes the shown picture out of the selection; the composer shows the change when it
 * comes back.
 */
public class PhotoActivity extends BaseActivity {

	@ViewInject(R.id.viewpager)
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		ViewUtils.inject(this);
		pager.setAdapter(new PhotoPagerAdapter());
		// ID defaults to 0, and ViewPager clamps an index past the end.
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
	}

	@OnClick(R.id.photo_bt_exit)
	public void exit(View v) {
		finish();
	}

	@OnClick(R.id.photo_bt_del)
	public void delete(View v) {
		int position = pager.getCurrentItem();
		// Removes by position, so the pager's current index must match the list order the adapter
		// uses.
		BitmapUtil.selectedImages.remove(position);
		if (BitmapUtil.selectedImages.isEmpty()) {
			finish();
			return;
		}
		// A new adapter makes the pager drop pages built from the old list instead of showing
		// stale bitmaps.
		pager.setAdapter(new PhotoPagerAdapter());
		// Keeps the same index, or steps back when the last picture was deleted: deleting index 2
		// of 3 leaves 2 items and shows index 1.
		pager.setCurrentItem(Math.min(position, BitmapUtil.selectedImages.size() - 1));
	}

	/**
	 * One ImageView a page, showing the picture's bitmap.
	 */
	class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return BitmapUtil.selectedImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(PhotoActivity.this);
			imageView.setImageBitmap(BitmapUtil.selectedImages.get(position).getBitmap());
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
