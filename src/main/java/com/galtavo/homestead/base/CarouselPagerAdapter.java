/*
 * Serves the owner's prebuilt carousel image views by position, adding them to and removing them
 * from the pager directly. The page count comes from carouselFigures, so carouselImages must hold
 * one view per figure in the same order.
 */
package com.galtavo.homestead.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class CarouselPagerAdapter extends PagerAdapter {

	final HomeNewsView owner;

	CarouselPagerAdapter(HomeNewsView owner) {
		this.owner = owner;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = owner.carouselImages.get(position);
		owner.carouselPager.removeView(view);
	}

	@Override
	public int getCount() {
		if (owner.carouselFigures != null)
			return owner.carouselFigures.size();
		return 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final View view = owner.carouselImages.get(position);
		owner.carouselPager.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page object is its view, so identity comparison is enough.
		return arg0 == arg1;
	}
}
