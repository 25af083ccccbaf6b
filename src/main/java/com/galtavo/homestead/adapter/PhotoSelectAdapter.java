/*
 * Shows the images in BitmapUtil.selectedImages as a grid with a trailing add cell, reading that
 * static list rather than data of its own. loadData starts a LoadImagesRunnable thread that posts
 * what=1 messages to handler, and SelectAdapterHandler answers each by calling
 * notifyDataSetChanged on the handler's thread. Thumbnails load through the app's ImageLoader and
 * are applied by AdapterImageCallback, which checks the view's tag against the requested URL.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galtavo.homestead.R;
import com.galtavo.homestead.util.BitmapUtil;
import com.galtavo.homestead.util.ImageLoadListener;
import com.galtavo.homestead.util.ImageLoader;

public class PhotoSelectAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private int position = -1;
	private ImageLoader imageLoader;
	private ImageLoadListener callback;
	/**
	 * Log tag also read by AdapterImageCallback.
	 */
	final String tag = getClass().getSimpleName();

	
	/**
	 * Created on the thread that builds the adapter, so refreshes posted from the loading thread
	 * run there.
	 */
	Handler handler = new SelectAdapterHandler(this);
	
	public PhotoSelectAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader();
		callback = new AdapterImageCallback(this);
	}
	
	public void refresh(){
		loadData();
	}
	
	public void loadData(){
		new Thread(new LoadImagesRunnable(this)).start();
	}
	
	

	// One extra cell for the "add" button until 9 images are selected
	@Override
	public int getCount() {
		
		// e.g. 3 selected give 4 cells including the add cell; 9 give 9 with no add cell.
		int count = BitmapUtil.selectedImages.size()!=9?BitmapUtil.selectedImages.size()+1:9;
		return count;

	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.selectphoto, parent,false);
			holder = new SelectViewHolder(this);
			holder.image = (ImageView)convertView.findViewById(R.id.select_image);
			convertView.setTag(holder);
		}else{
			holder = (SelectViewHolder) convertView.getTag();
		}
		
		// The index one past the last image is the add cell; its "unfocused" tag matches the value
		// passed to the callback, so the tag check accepts the bitmap.
		if(position==BitmapUtil.selectedImages.size()){
			holder.image.setTag("unfocused");
			callback.imageLoad(holder.image, BitmapFactory.decodeResource(context.getResources(), R.drawable.action), "unfocused");
			if(position==9){
				holder.image.setVisibility(View.GONE);
			}
		}else{
			// The tag is set before the load so the callback can reject a bitmap meant for an
			// earlier image of this recycled view.
			holder.image.setTag(BitmapUtil.selectedImages.get(position).url);
			imageLoader.displayImage(holder.image, BitmapUtil.selectedImages.get(position).thumbnailPath, BitmapUtil.selectedImages.get(position).url, callback);
		}
		return convertView;
	}

	
	
	
}
