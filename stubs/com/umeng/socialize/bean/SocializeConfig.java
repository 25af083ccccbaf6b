// Stand-in for the Umeng share SDK's SocializeConfig (the real SDK is not served by Maven Central).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/** Share settings. No sign-in platforms are set up, so there is no SSO handler for any code. */
public class SocializeConfig {

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
