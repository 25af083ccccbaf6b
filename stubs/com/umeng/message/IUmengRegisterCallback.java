// Stand-in for the Umeng push SDK's register callback (the real SDK is not served by Maven Central).
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
