// Stand-in for SwipeLayout's base list adapter, under the obfuscated name its callers use (the
// library is not served by Maven Central).
package com.daimajia.swipe.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

/**
 * A list adapter for rows holding a SwipeLayout. Subclasses give the SwipeLayout's id (a(int)),
 * build a new row (a(int, ViewGroup)) and fill a row (a(int, View)). A reused row starts closed.
 */
public abstract class a_2 extends BaseAdapter {

	/** The id of the SwipeLayout inside the row at position. */
	public abstract int a(int position);

	/** Builds a new row. */
	public abstract View a(int position, ViewGroup parent);

	/** Shows the item at position in the row. */
	public abstract void a(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = a(position, parent);
		} else {
			View swipe = v.findViewById(a(position));
			if (swipe instanceof SwipeLayout) {
				((SwipeLayout) swipe).close();
			}
		}
		a(position, v);
		return v;
	}
}
