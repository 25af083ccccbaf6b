// Stand-in for SwipeLayout's swipe listener, under the obfuscated name its callers use (the library
// is not served by Maven Central).
package com.daimajia.swipe;

/** Told about a SwipeLayout's changes; b is called when the layout opens. Empty by default. */
public class a_2 {

	public void b(SwipeLayout layout) {
	}
}
