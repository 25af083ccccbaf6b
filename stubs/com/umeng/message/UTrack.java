// Stand-in for the Umeng push SDK's UTrack (the real SDK is not served by Maven Central).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Message tracking: records nothing. */
public class UTrack {
	private static UTrack instance;

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public void trackMsgClick(UMessage msg) {
	}
}
