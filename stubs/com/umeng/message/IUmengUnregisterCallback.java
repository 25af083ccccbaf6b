// Stand-in for the Umeng push SDK's unregister callback (the real SDK is not served by Maven Central).
package com.umeng.message;

public interface IUmengUnregisterCallback {
	void onUnregistered(String registrationId);
}
