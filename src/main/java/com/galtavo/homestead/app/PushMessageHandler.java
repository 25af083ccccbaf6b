/*
 * Builds the notification shown for an incoming push message. Messages with builder_id 1 get a
 * custom layout filled with the message title, text and large and small icons. Any other id falls
 * back to the library's default notification.
 */
package com.galtavo.homestead.app;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.galtavo.homestead.R;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class PushMessageHandler extends UmengMessageHandler {
	final HomesteadApplication application;
	
	PushMessageHandler(HomesteadApplication application) {
		super();
		this.application = application;
	}
	
	/**
	 * 自定义消息的样式
	 */
	@Override
	public Notification getNotification(Context context,UMessage msg) {
		switch (msg.builder_id) {
		case 1:
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);
			RemoteViews myNotificationView = new RemoteViews(
					context.getPackageName(),
					R.layout.notification_view);
			myNotificationView.setTextViewText(R.id.notification_title,
					msg.title);
			myNotificationView.setTextViewText(R.id.notification_text,
					msg.text);
			myNotificationView.setImageViewBitmap(
					R.id.notification_large_icon,
					getLargeIcon(context, msg));
			myNotificationView.setImageViewResource(
					R.id.notification_small_icon,
					getSmallIconId(context, msg));
			// The same small icon is used in the layout and as the status bar icon, and
			// auto-cancel removes the notification once it is tapped.
			builder.setContent(myNotificationView)
					.setSmallIcon(getSmallIconId(context, msg))
					.setTicker(msg.ticker)
					.setContentTitle(msg.title)
					.setContentText(msg.text)
					.setAutoCancel(true);
			
			Notification mNotification = builder.build();

			// The custom layout is set directly as the built notification's content view, in
			// addition to being passed to setContent.
			mNotification.contentView = myNotificationView;
			return mNotification;
		default:
			// 其他builder_id使用默认样式
			return super.getNotification(context, msg);
		}
	}
}
