/*
 * Supplies ViewPager pages of action grids, slicing a fixed list of label-to-icon items eight per
 * page. Each page gets its own MenuItemAdapter and an ActionClickListener that knows its page
 * number. Taps become events on the ActionListener given to setListener, which must be set before
 * any tap. The photos list, replaceable through setPhotos, decides which event the first item
 * fires.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.photoselector.model.PhotoModel;
import com.galtavo.homestead.R;
import com.galtavo.homestead.listener.ActionListener;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionPagerAdapter extends PagerAdapter implements IconPagerAdapter{
	private Context context;
	private int totalPages;
	private int pageCount;
	/**
	 * Starts as an empty list so the click listener's size check has something to read until a
	 * caller supplies a list; setPhotos may replace it with null, which the listener also accepts.
	 */
	List<PhotoModel> photos = new ArrayList<PhotoModel>();
	/**
	 * Each map holds a single label key mapped to a drawable resource id; MenuItemAdapter reads
	 * that one entry per cell.
	 */
	private List<Map<String,Integer>> items = null;
	private boolean multiSelect = false;
	private GridView gridView;
	ActionListener listener;
	
	public ActionPagerAdapter(Context context){
		this.context = context;
		this.items = new ArrayList<Map<String,Integer>>();
		initItems();
		// Pages are ceil(items / 8), so the two items added here make one page; nine items would
		// make two.
		this.totalPages = (int)Math.ceil(items.size()/8.0); 
	}
	
	public ActionPagerAdapter(Context context,List<PhotoModel> photos){
		this.context = context;
		this.photos = photos;
		this.items = new ArrayList<Map<String,Integer>>();
		initItems();
		this.totalPages = (int)Math.ceil(items.size()/8.0);
	}
	/**
	 * The photo entry is added first and the camera entry second; ActionClickListener relies on
	 * indices 0 and 1 for these.
	 */
	private void initItems(){
		Map<String,Integer> photoMap = new HashMap<String,Integer>();
		Map<String,Integer> cameraMap = new HashMap<String,Integer>();
		photoMap.put("图片", R.drawable.ic_photo);
		cameraMap.put("拍照", R.drawable.ic_camera);
		this.items.add(photoMap);
		this.items.add(cameraMap);
		
	}
	public void setListener(ActionListener listener){
		this.listener = listener;
	}
	public void setPhotos(List<PhotoModel> photos){
		this.photos = photos;
	}
	public void setMultiSelect(boolean multiSelect){
		this.multiSelect = multiSelect;
	}
	public boolean getMultiSelect(){
		return multiSelect; 
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
		
	}

	@Override
	public int getCount() {
		
		return totalPages;
	}

	@Override
	public int getIconResId(int index) {
		
		return R.drawable.action1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view == ((View)object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Each page shows at most 8 items
		List<Map<String,Integer>>pageItems = new ArrayList<Map<String,Integer>>();
		// The last page holds only the remainder: with 2 items, position 0 gives 8 > 2, so
		// pageCount = 2 - 0 = 2.
		if((position+1)*8>items.size()){
			pageCount = items.size()-position*8;
		}else{
			pageCount = 8;
		}
		
		for(int i=0;i<pageCount;i++){
			pageItems.add(items.get(position*8+i));
		}
		
		View view = LayoutInflater.from(context).inflate(R.layout.actiongrid, null);
		// Overwritten on each page built, so it refers to the grid of the most recently
		// instantiated page.
		gridView = (GridView)view.findViewById(R.id.g_u1);
		
		MenuItemAdapter adapter = new MenuItemAdapter(context, pageItems);
		gridView.setAdapter(adapter);
		// The listener keeps the page number to rebuild the global index of a tapped cell.
		gridView.setOnItemClickListener(new ActionClickListener(this,position));
		((ViewPager) container).addView(view);
		return view;
	}

	
	
	

}
