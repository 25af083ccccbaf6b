// Stand-in for the Umeng push SDK's UmengMessageHandler (the real SDK is not served by Maven Central).
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

/**
 * Builds the notification for a push message. The default is a plain notification with the app
 * icon, ticker, title and text.
 */
public class UmengMessageHandler {

	public Notification getNotification(Context context, UMessage msg) {
		return new NotificationCompat.Builder(context)
				.setSmallIcon(getSmallIconId(context, msg))
				.setLargeIcon(getLargeIcon(context, msg))
				.setTicker(msg.ticker)
				.setContentTitle(msg.title)
				.setContentText(msg.text)
				.setAutoCancel(true)
				.build();
	}

	/** The app's icon, or the system default app icon when the app has none. */
	public int getSmallIconId(Context context, UMessage msg) {
		int icon = context.getApplicationInfo().icon;
		return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
	}

	/** The small icon drawn into a 64x64 bitmap. */
	public Bitmap getLargeIcon(Context context, UMessage msg) {
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		Drawable drawable = context.getResources().getDrawable(getSmallIconId(context, msg));
		drawable.setBounds(0, 0, 64, 64);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
