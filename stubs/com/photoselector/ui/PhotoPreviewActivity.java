// Stand-in for the photo selector library's PhotoPreviewActivity (the library is not served by
// Maven Central).
package com.photoselector.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.photoselector.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/** Shows the photos of the Serializable list "photos" one per page; a tap closes it. */
public class PhotoPreviewActivity extends Activity {
	private List<PhotoModel> photos = new ArrayList<PhotoModel>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getSerializable("photos") != null) {
			photos = (List<PhotoModel>) extras.getSerializable("photos");
		}
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PreviewAdapter());
		setContentView(pager);
	}

	private class PreviewAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(PhotoPreviewActivity.this);
			String path = photos.get(position).getOriginalPath();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int width = getResources().getDisplayMetrics().widthPixels;
			options.inSampleSize = 1;
			while (width > 0 && options.outWidth / (options.inSampleSize * 2) >= width) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			image.setImageBitmap(BitmapFactory.decodeFile(path, options));
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
