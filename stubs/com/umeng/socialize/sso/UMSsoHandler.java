// Stand-in for the Umeng share SDK's UMSsoHandler (the real SDK is not served by Maven Central).
package com.umeng.socialize.sso;

import android.content.Intent;

/** Third-party sign-in result handler: takes the result and does nothing with it. */
public class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
