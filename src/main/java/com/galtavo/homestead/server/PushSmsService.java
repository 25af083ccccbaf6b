/*
 * Started service that keeps one SmsPollThread alive, which calls checkSms every five seconds
 * until onDestroy clears the running flag. onStart records the account id from the intent, using
 * -1 when the extra is absent.
 */
package com.galtavo.homestead.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galtavo.homestead.request.HomesteadRequest;

public class PushSmsService extends Service {
	
	int accountId;
	
	private SmsPollThread pollThread;
	
	/**
	 * Volatile so the poll thread sees the false written by onDestroy on the main thread.
	 */
	volatile boolean running = true;
	
	public void checkSms(int accountId) {
		HomesteadRequest.getInstance(this);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent!=null)
			accountId = intent.getIntExtra("otherAccountid", -1);
		// Only the first start creates the thread; later starts only update accountId.
		if (pollThread == null) {
			pollThread = new SmsPollThread(this);
			pollThread.start();
		}
		
	}
}
