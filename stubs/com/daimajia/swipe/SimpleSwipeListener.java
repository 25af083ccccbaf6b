// Stand-in for SwipeLayout's swipe listener (the library is not served by Maven Central).
package com.daimajia.swipe;

/** Told about a SwipeLayout's changes; onOpen is called when the layout opens. Empty by default. */
public class SimpleSwipeListener {

	public void onOpen(SwipeLayout layout) {
	}
}
