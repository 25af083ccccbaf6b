// Stand-in for the display-options builder the app uses under the obfuscated name com.c.a.b.f_2:
// universal-image-loader's DisplayImageOptions.Builder, handed on to
// com.nostra13.universalimageloader.core.DisplayImageOptions.Builder.
package com.c.a.b;

import com.c.a.b.c.c;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class f_2 {

	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** displayer(displayer) */
	public f_2 a(c displayer) {
		builder.displayer(displayer);
		return this;
	}

	/** build() */
	public DisplayImageOptions a() {
		return builder.build();
	}
}
