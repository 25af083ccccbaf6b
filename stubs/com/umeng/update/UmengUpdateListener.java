// Stand-in for the Umeng update SDK's UmengUpdateListener (the real SDK is not served by Maven Central).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
