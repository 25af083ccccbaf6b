/*
 * Handles taps on push notifications that carry a custom action by showing the message's custom
 * payload as a long toast; other click actions keep the library's inherited handling.
 */
package com.galtavo.homestead.app;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class NotificationClickHandler extends UmengNotificationClickHandler {
	final HomesteadApplication application;

	NotificationClickHandler(HomesteadApplication application) {
		super();
		this.application = application;
	}
	
	/**
	 * 自定义消息的点击行为
	 */
	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {
		Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
	}
}
