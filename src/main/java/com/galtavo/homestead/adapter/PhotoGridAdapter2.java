/*
 * Shows a list of PhotoModel entries as square thumbnails, loading each through Universal Image
 * Loader from a bundled drawable or from its file path. Cells reuse their ImageView through
 * PhotoGridViewHolder. PhotoPagerAdapter hands one instance to every page's grid.
 */
package com.galtavo.homestead.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;
import com.galtavo.homestead.R;
import com.galtavo.homestead.camera.CameraHelper;

import java.util.List;

public class PhotoGridAdapter2 extends BaseAdapter {

	private Context context;

	private List<PhotoModel> photos;

	public PhotoGridAdapter2(Context context, List<PhotoModel> photos) {

		this.photos = photos;
		this.context = context;
	}

	@Override
	public int getCount() {

		// A null list is treated as empty.
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {

		return photos == null ? null : photos.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoGridViewHolder holder;

		if (convertView == null) {
			holder = new PhotoGridViewHolder(this);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.photoselectgrid, null);

			holder.image = (ImageView) convertView
					.findViewById(R.id.select_photo);

			convertView.setTag(holder);
		} else {

			holder = (PhotoGridViewHolder) convertView.getTag();
		}

		// getView runs only for positions getCount reported, so photos is not null here.
		PhotoModel model = photos.get(position);
		// Each cell is sized after its image request: with a second screen dimension of 1080 px
		// and 50dp equal to 150 px, the side is (1080 - 150) / 4 = 232 px.
		if (model != null) {
			if (model.getOriginalPath().equals("default"))
				ImageLoader.getInstance().displayImage(
						"drawable://" + R.drawable.saturn, holder.image);
			else
				ImageLoader.getInstance()
						.displayImage("file://" + model.getOriginalPath(), holder.image);

			// Four square cells per row, minus 50dp of spacing
			CameraHelper.setViewSize(holder.image,
					(CameraHelper.getScreenSize(context)[1] - CameraHelper.dip2px(
							context, 50.0f)) / 4);

		}

		return convertView;
	}
}
