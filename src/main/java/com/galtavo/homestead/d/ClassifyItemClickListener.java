/*
 * Forwards a tap on a row of ClassifyListFragment's list to that fragment's listener, passing it
 * the ChainableValue the adapter holds at the tapped position.
 */
package com.galtavo.homestead.d;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galtavo.homestead.beans.ChainableValue;

class ClassifyItemClickListener implements OnItemClickListener {
	final ClassifyListFragment fragment;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ChainableValue value = (ChainableValue) fragment.adapter
				.getItem(position);
		// The listener is the host activity, assigned in onCreateView; when it is null the tap
		// does nothing.
		if (null != fragment.listener) {
			fragment.listener.onButtonClick(value);
		}
	}

	ClassifyItemClickListener(ClassifyListFragment fragment) {
		this.fragment = fragment;
	}
}
