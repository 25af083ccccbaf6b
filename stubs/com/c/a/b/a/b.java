// Stand-in for the load-failure reason the app uses under the obfuscated name com.c.a.b.a.b:
// universal-image-loader's FailReason (com.nostra13.universalimageloader.core.assist.FailReason).
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b {

	private final FailReason reason;

	public b(FailReason reason) {
		this.reason = reason;
	}
}
