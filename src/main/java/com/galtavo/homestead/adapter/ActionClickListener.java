/*
 * Forwards taps on an action grid to the adapter's ActionListener as event codes, picking the code
 * from the tapped item's index across all pages.
 */
package com.galtavo.homestead.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galtavo.homestead.listener.EventCode;

class ActionClickListener implements OnItemClickListener {
	final ActionPagerAdapter owner;
	private final int page;

	ActionClickListener(ActionPagerAdapter owner, int page) {
		this.owner = owner;
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// page*8+position rebuilds the item's index in the adapter's list, matching the
		// eight-per-page slicing; e.g. page 0, cell 1 gives 1, the camera item.
		switch (page*8+position) {
		case 0:

			// With no list or at most one photo it asks to take a picture; with more it opens the
			// grid.
			if (owner.photos == null || owner.photos.size() <= 1) {
				owner.listener.onTriggerEvent(view,
						 EventCode.EC_TAKEPIC);
			} else{
				owner.listener.onTriggerEvent(view,
			 			EventCode.IC_GRIDVIEW);
			}

			break;

		case 1:
			owner.listener.onTriggerEvent(view,EventCode.EC_CAMERA);
			break;
		default:
			
			break;

		}

	}

}
