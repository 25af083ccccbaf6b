package com.galtavo.homestead.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started and stopped by MyPushIntentService on the push topics "appName:startService" and
 * "appName:stopService"; it only keeps running until stopped.
 */
public class NotificationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
}
