/*
 * Builds each cell of an action grid from a one-entry map of label to drawable id, drawing the
 * icon above the label. The first cell also shows a badge while BitmapUtil.selectedImages is not
 * empty.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtavo.homestead.R;
import com.galtavo.homestead.util.BitmapUtil;

import java.util.List;
import java.util.Map;

public class MenuItemAdapter extends BaseAdapter {
	private List<Map<String,Integer>> items;
	private Context context;
	
	public MenuItemAdapter(Context context,List<Map<String,Integer>>items){
		this.items = items;
		this.context = context;
		
	}
	
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// -1 and null mark a map with no entry; the checks below then leave the text and icon
		// unset.
		int resId = -1;
		String consequent = null;
		// Each map holds one entry, so the loop just pulls out that key and value; with more
		// entries the last one iterated would win.
		for(Map.Entry<String,Integer>entry:items.get(position).entrySet()){
			consequent = entry.getKey();
			resId = entry.getValue();
		}
		
		
		// A new view is inflated on every call, so no recycled state needs resetting.
		convertView = LayoutInflater.from(context).inflate(R.layout.activity_menu_item, null);
		TextView itemText = (TextView) convertView.findViewById(R.id.menuitem_text);
		TextView itemNew = (TextView) convertView.findViewById(R.id.new_topic);
		
		// Only the first cell, the photo item, carries the badge.
		if(position==0){
			if(BitmapUtil.selectedImages.size()>0){
				itemNew.setVisibility(View.VISIBLE);
			}else{
				itemNew.setVisibility(View.GONE);
			}
		}
		
		if(consequent != null){
			itemText.setText(consequent);
		}
		if(resId != -1){
			itemText.setCompoundDrawablesWithIntrinsicBounds(0, resId,0, 0);
			itemText.setCompoundDrawablePadding(2);
		}
		
		return convertView;
	}

}
