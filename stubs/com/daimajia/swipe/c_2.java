// Stand-in for SwipeLayout's double-click listener, under the obfuscated name its callers use (the
// library is not served by Maven Central).
package com.daimajia.swipe;

/** Told about a double tap on a SwipeLayout; surface is true when the tap hit the surface view. */
public interface c_2 {
	void a(SwipeLayout layout, boolean surface);
}
