/*
 * Turns each incoming push message into a system notification and uses the message's custom JSON
 * to start or stop NotificationService. onMessage parses the intent's "body" extra into a
 * UMessage, records a click through UTrack, and posts the notification with showNotification. It
 * then reads the "topic" field from the custom payload. Any exception in this chain is logged and
 * ends processing at the step that threw. Where a tap on the notification leads depends on whether
 * MainActivity is currently running.
 */
package com.galtavo.homestead.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.galtavo.homestead.R;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.activity.NotReadMsgActivity;
import com.galtavo.homestead.activity.WelcomeActivity;
import com.galtavo.homestead.util.ComponentUtils;
import com.umeng.common.message.Log;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {
	
	/**
	 * Tag used by the log calls in onMessage.
	 */
	private static final String logTag = MyPushIntentService.class.getName();
	
	/**
	 * Builds one notification from the message's ticker, title and text, with sound and vibration,
	 * and posts it under a fixed id.
	 */
	public void showNotification(Context context, UMessage msg, Intent sourceIntent) {
		
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		
        Intent intent = new Intent();
        
        // The "aite" extra is forwarded to whichever activity the tap opens, under a different key
        // in each branch.
        String mFlag = msg.extra.get("aite");
        
        // When MainActivity is already running, the tap goes straight to NotReadMsgActivity under
        // key "FLAGS"; otherwise it goes to WelcomeActivity under key "aite".
        if (ComponentUtils.isActivityRunning(context, MainActivity.class.getName())) {
        	intent.setClass(context, NotReadMsgActivity.class);
        	intent.putExtra("FLAGS", mFlag);
        } else {
        	intent.setClass(context, WelcomeActivity.class);
        	intent.putExtra("aite", mFlag);
        }
        
        
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and replaces its
        // extras, so a tap carries the latest message's flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        	mBuilder.setTicker(msg.ticker);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setContentTitle(msg.title);
            mBuilder.setContentText(msg.text);
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setSmallIcon(R.drawable.notification_icon);

        Notification notification=mBuilder.build();
        notification.icon = R.drawable.notification_icon;
        // These flags are OR-ed onto the built notification, adding the default sound and
        // vibration to the builder's settings.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.tickerText = msg.ticker;
        
        
		// Every call uses id 103, so a newer push replaces the notification already shown instead
		// of adding another.
		nm.notify(103, notification);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        try {
        	// A missing or malformed body throws here and is caught below, so no notification is
        	// shown.
        	String message = intent.getStringExtra("body");
        	UMessage msg = new UMessage(new JSONObject(message));
        	Log.d(MyPushIntentService.class.getSimpleName(), "message="+message); 
			Log.d(logTag, "message="+message); //消息体
            Log.d(logTag, "custom="+msg.custom); //自定义消息的内容
            Log.d(logTag, "title="+msg.title); //通知标题
            Log.d(logTag, "text="+msg.text); //通知内容
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
			showNotification(context, msg, intent);
			//得到自定义消息字段
            JSONObject customStr = new JSONObject(msg.custom);
            String topic = customStr.getString("topic");
            Log.d(logTag, "topic="+topic);
            // The service is started only if it is not running and stopped only if it is running;
            // any other topic is ignored.
            if (topic!=null && topic.equals("appName:startService")) {
            	if (!ComponentUtils.isServiceRunning(context, NotificationService.class.getName())) {
                	Intent newintent = new Intent();
        			newintent.setClass(context, NotificationService.class);
        			context.startService(newintent);
                }
            } else if (topic!=null && topic.equals("appName:stopService")) {
            	if (ComponentUtils.isServiceRunning(context, NotificationService.class.getName())) {
                	Intent newintent = new Intent();
        			newintent.setClass(context, NotificationService.class);
        			context.stopService(newintent);
                }
            }
        } catch (Exception e) {
            Log.e(logTag,e.getMessage());
        }
    }

}
