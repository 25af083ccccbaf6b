/*
 * Runs on a background thread and counts BitmapUtil.loadedCount up to the number of selected
 * images. It posts a what=1 message to the adapter's handler on each step and once more when the
 * two match, then stops.
 */
package com.galtavo.homestead.adapter;

import android.os.Message;

import com.galtavo.homestead.util.BitmapUtil;

class LoadImagesRunnable implements Runnable {
	final PhotoSelectAdapter owner;

	LoadImagesRunnable(PhotoSelectAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		while (true) {

			if (BitmapUtil.loadedCount != BitmapUtil.selectedImages.size()) {

				BitmapUtil.loadedCount++;
				
				Message message = new Message();
				message.what = 1;
				owner.handler.sendMessage(message);
				
			}else{
				Message message = new Message();
				message.what = 1;
				owner.handler.sendMessage(message);
				break;
			}

		}

	}

}
