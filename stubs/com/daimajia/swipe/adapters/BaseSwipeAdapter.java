// Stand-in for SwipeLayout's base list adapter (the library is not served by Maven Central).
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

/**
 * A list adapter for rows holding a SwipeLayout. Subclasses give the SwipeLayout's id
 * (getSwipeLayoutResourceId), build a new row (generateView) and fill a row (fillValues). A reused
 * row starts closed.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

	/** The id of the SwipeLayout inside the row at position. */
	public abstract int getSwipeLayoutResourceId(int position);

	/** Builds a new row. */
	public abstract View generateView(int position, ViewGroup parent);

	/** Shows the item at position in the row. */
	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
		} else {
			View swipe = v.findViewById(getSwipeLayoutResourceId(position));
			if (swipe instanceof SwipeLayout) {
				((SwipeLayout) swipe).close();
			}
		}
		fillValues(position, v);
		return v;
	}
}
