// Stand-in for the Umeng update SDK's UmengDialogButtonListener (the real SDK is not served by Maven Central).
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
