/*
 * Taps go to toggle, which keeps selected and selectedList in step, reports the new count to the
 * SelectionListener and redraws. selectedList is the caller's list and is changed in place, so the
 * caller sees each pick. The constructor seeds selected from it, so earlier picks show marked.
 */
package com.galtavo.homestead.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.ImageItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Grid of the device's pictures. Tapping a picture picks or unpicks it: picked pictures are kept in
 * selectedList and in selected (path to path). A tenth pick is refused and the handler gets
 * message 0.
 */
public class PhotoGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ImageItem> dataList;
	private Handler handler;
	private List<ImageItem> selectedList;
	private SelectionListener selectionListener;
	/**
	 * Used only as a set of paths for the mark lookup; key and value are both the path.
	 */
	public Map<String, String> selected = new HashMap<String, String>();

	public PhotoGridAdapter(Activity activity, List<ImageItem> dataList,
			Handler handler, List<ImageItem> selectedList) {
		this.inflater = LayoutInflater.from(activity);
		this.dataList = dataList;
		this.handler = handler;
		this.selectedList = selectedList;
		for (ImageItem item : selectedList) {
			selected.put(item.url, item.url);
		}
	}

	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

	@Override
	public int getCount() {
		// A null dataList gives an empty grid instead of an exception.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image_grid, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
		ImageView mark = (ImageView) convertView.findViewById(R.id.isselected);
		final ImageItem item = dataList.get(position);
		// item.url is a file path, so it is prefixed to make a URI the loader reads.
		ImageLoader.getInstance().displayImage("file://" + item.url, image);
		// The mark is hidden explicitly because a recycled cell may still show it.
		mark.setVisibility(selected.containsKey(item.url) ? View.VISIBLE : View.GONE);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggle(item);
			}
		});
		return convertView;
	}

	/**
	 * Unpicking removes every entry in selectedList with that path, duplicates included.
	 */
	private void toggle(ImageItem item) {
		if (selected.containsKey(item.url)) {
			selected.remove(item.url);
			Iterator<ImageItem> it = selectedList.iterator();
			while (it.hasNext()) {
				if (item.url.equals(it.next().url)) {
					it.remove();
				}
			}
		} else if (selectedList.size() >= 9) {
			// With 9 pictures already picked, a new pick returns here: the listener is not called
			// and nothing redraws.
			handler.sendEmptyMessage(0);
			return;
		} else {
			selected.put(item.url, item.url);
			selectedList.add(item);
		}
		if (selectionListener != null) {
			selectionListener.onListen(selectedList.size());
		}
		// The redraw updates every mark from selected.
		notifyDataSetChanged();
	}
}
