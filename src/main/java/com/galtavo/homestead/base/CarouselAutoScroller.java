/*
 * Advances the home carousel one page and reposts itself on the owner's handler every 3000 ms, so
 * it keeps running until stopAutoScroll removes the handler's callbacks.
 */
package com.galtavo.homestead.base;

class CarouselAutoScroller implements Runnable {

	final HomeNewsView owner;

	CarouselAutoScroller(HomeNewsView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int index = owner.carouselPager.getCurrentItem();
		// Wraps around: with 4 pages, page 3 goes to 0 and page 1 goes to 2.
		if (index == owner.carouselPager.getAdapter().getCount() - 1)
			index = 0;
		else
			index++;
		owner.carouselPager.setCurrentItem(index);
		owner.handler.postDelayed(this, 3000);
	}
}
