/*
 * Shows a fixed long toast each time a broadcast reaches this receiver, whatever the intent
 * contains.
 */
package com.galtavo.homestead.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getStringExtra("msg");
		Toast.makeText(context, "开启广播", Toast.LENGTH_LONG).show();
	}

}
