/*
 * Pages a photo grid in a ViewPager, counting ten photos per page. Every page shows the same
 * PhotoGridAdapter2, built over the shared photos list. Taps go to PhotoGridClickListener, which
 * reads photos and context from this adapter.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.photoselector.model.PhotoModel;
import com.galtavo.homestead.R;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter implements IconPagerAdapter {
	List<PhotoModel> photos;
	Context context;
	private List<ImageView> pageViews = new ArrayList<ImageView>();
	private boolean enabled = false;
	private PhotoGridAdapter2 photoAdapter ;
	
	public PhotoPagerAdapter(Context context,List<PhotoModel> photos) {
		
		this.context = context;
		// The same list object is handed to the grid adapter and read by the click listener, so
		// changes to it reach both after notifyDataSetChanged.
		this.photos = photos;
		photoAdapter = new PhotoGridAdapter2(this.context,this.photos);
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
		
	}

	@Override
	public int getCount() {
		// e.g. 10 photos give one page and 11 give two; an empty list gives zero pages.
		return (int) Math.ceil(photos.size()/10.0);
	}

	@Override
	public int getIconResId(int index) {
        return R.drawable.action1;
	}

	// Forces the pager to rebuild its pages whenever the data changes
	@Override
	public int getItemPosition(Object object) {
		
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.actiongrid, null);
		GridView gridView = (GridView)view.findViewById(R.id.g_u1);
		
		
		
		// Every page gets this same grid adapter, so each page lists the whole photos list rather
		// than a ten-item slice.
		gridView.setAdapter(photoAdapter);
		gridView.setOnItemClickListener(new PhotoGridClickListener(this));
		
		((ViewPager)container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==((View)object);
	}

}
