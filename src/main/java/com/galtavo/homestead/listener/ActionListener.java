package com.galtavo.homestead.listener;

import android.view.View;

/**
 * Receives the taps of the extra-menu pager (camera, album, photo grid) as an EventCode.
 */
public interface ActionListener {
	public void onTriggerEvent(View view, EventCode eventCode);
}
