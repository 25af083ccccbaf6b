// Stand-in for the Umeng push SDK's UmengNotificationClickHandler (the real SDK is not served by Maven Central).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Click handler for push notifications; by default a custom action does nothing. */
public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
