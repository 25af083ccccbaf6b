/*
 * Receives refresh messages from LoadImagesRunnable: code 1 makes the PhotoSelectAdapter redraw,
 * and any other code is passed on with no action.
 */
package com.galtavo.homestead.adapter;

import android.os.Handler;
import android.os.Message;

class SelectAdapterHandler extends Handler {
	final PhotoSelectAdapter owner;

	SelectAdapterHandler(PhotoSelectAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 1:
			
			owner.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}   
};
