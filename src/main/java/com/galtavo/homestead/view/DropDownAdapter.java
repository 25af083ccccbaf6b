/*
 * List adapter for an XCDropDownListView. Each position becomes a row showing that item, and the
 * row's layout carries a DropDownItemClickListener holding the text and position. Rows are
 * recycled, with a DropDownViewHolder stored as each view's tag so the child lookups run only once
 * per row.
 */
package com.galtavo.homestead.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavo.homestead.R;

import java.util.ArrayList;

/**
 * Shows items as text rows. Tapping a row sets the dropdown title and the shared selectedLevel, then
 * hides the list.
 */
class DropDownAdapter extends BaseAdapter {
	final XCDropDownListView dropDown;
	Context context;
	ArrayList<String> items;
	LayoutInflater inflater = null;

	/**
	 * items is a raw list but is read as Strings, so any non-String element throws
	 * ClassCastException when its row is bound.
	 */
	public DropDownAdapter(XCDropDownListView dropDown, Context context,ArrayList items) {
		super();
		this.dropDown = dropDown;
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Always null; anything that needs an item has to read items directly.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		DropDownViewHolder holder = null;
// A null convertView means a new row, which is inflated and given a holder. Otherwise the holder
// stored on the recycled row is reused.
if(arg1==null){
	arg1 = inflater.inflate(R.layout.c_list_item, null);
	holder = new DropDownViewHolder();
	holder.textView = (TextView)arg1.findViewById(R.id.listtextview);
	holder.layout =  (LinearLayout)arg1.findViewById(R.id.linearlayout_letter_item);
	arg1.setTag(holder);
}else{
	holder = (DropDownViewHolder) arg1.getTag();
}
holder.textView.setText(this.items.get(arg0).toString());
final String tag= this.items.get(arg0).toString();
final int currentPosition = arg0;
// A fresh listener is set on every bind, so a recycled row reports its current text and position
// rather than the ones it was first built with.
holder.layout.setOnClickListener(new DropDownItemClickListener(this, tag, currentPosition));
return arg1;
	}

}
