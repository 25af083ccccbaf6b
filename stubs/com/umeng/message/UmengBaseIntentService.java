// Stand-in for the Umeng push SDK's UmengBaseIntentService (the real SDK is not served by Maven Central).
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Push message service: every Intent it is started with goes, on its worker thread, to
 * onMessage. The message JSON is the Intent's "body" extra.
 */
public abstract class UmengBaseIntentService extends IntentService {

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			onMessage(this, intent);
		}
	}

	protected void onMessage(Context context, Intent intent) {
	}
}
