package com.galtavo.homestead.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.crypto.digest.Md5Util;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.lidroid.xutils.http.RequestParams;

/**
 * Started and stopped by MyPushIntentService on the push topics "appName:startService" and
 * "appName:stopService". While it runs it asks every 5 seconds for the unread reply and @ counts,
 * as PostBarActivity does, sets MainActivity.flag to whether any are unread and sends
 * BROADCAST_ACTION, on which the Me panel shows or hides its badge. onDestroy clears running to
 * end the loop, as in PushSmsService.
 */
public class NotificationService extends Service {

	volatile boolean running = true;

	private Thread pollThread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only one poll thread per service instance, however often the service is started.
		if (pollThread == null) {
			pollThread = new Thread() {
				@Override
				public void run() {
					while (running) {
						checkMsgCount();
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			};
			pollThread.start();
		}
		return START_STICKY;
	}

	void checkMsgCount() {
		UserInfo userInfo = HomesteadApplication.getUserInfo();
		if (userInfo == null) {
			return;
		}
		long currentTimeMillis = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		RequestParamBuilder json = new RequestParamBuilder();
		json.putInt("accountid", userInfo.getAccountId());
		// the msgtype PostBarActivity sends (MSGTYPE)
		json.putInt("msgtype", 2);
		json.putString("imeistr", DeviceUtils.getImei(this));
		json.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + currentTimeMillis + ""));
		json.putInt("servicecode", 10102060);
		json.putLong("timestamp", currentTimeMillis);
		params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));
		ApiClient.getNotReadMsgCount(params, new ResultCallback() {

			@Override
			public void onReqResult(boolean success, Object result) {
				if (success) {
					JSONObject json = JSON.parseObject(result.toString());
					MainActivity.flag = json.getInteger("ReplyNotReadCount") + json.getInteger("AtNotReadCount") > 0;
					sendBroadcast(new Intent("com.galtavo.homestead.BROADCAST_ACTION"));
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}
}
