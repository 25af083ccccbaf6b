// Stand-in for the Umeng share SDK's UMSocialService (the real SDK is not served by Maven Central).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;

/** Share service that shares nothing; opening the share board only writes a log line. */
public class UMSocialService {
	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Log.i("UMSocialService", "share board not available (" + descriptor + "): nothing shared");
	}
}
