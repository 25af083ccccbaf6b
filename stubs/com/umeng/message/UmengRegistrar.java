// Stand-in for the Umeng push SDK's UmengRegistrar (the real SDK is not served by Maven Central).
package com.umeng.message;

import android.content.Context;

/** Reads the registration kept by the stand-in PushAgent. */
public class UmengRegistrar {

	public static boolean isRegistered(Context context) {
		return PushAgent.prefs(context).getString(PushAgent.KEY_ID, "").length() > 0;
	}
}
