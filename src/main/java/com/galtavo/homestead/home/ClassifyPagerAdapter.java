/*
 * Supplies ClassifyFragment's ViewPager with the root views of the fragment's HomeNewsView pages
 * and reads their titles from classifyList at the same index.
 */
package com.galtavo.homestead.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ClassifyPagerAdapter extends PagerAdapter {
	final ClassifyFragment owner;

	ClassifyPagerAdapter(ClassifyFragment demoFragment) {
		owner = demoFragment;
	}

	@Override
	public void destroyItem(ViewGroup viewPager, int position,
			Object object) {
		View pageView = owner.pageViews.get(position).rootView;
		owner.viewPager.removeView(pageView);
	}

	@Override
	public int getCount() {
		// Reports a single page, so the pager only asks for position 0.
		return 1;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return owner.classifyList.get(position).getGroupName();
	}

	@Override
	public Object instantiateItem(ViewGroup viewPager,
			int position) {
		View pageView = owner.pageViews.get(position).rootView;
		owner.viewPager.addView(pageView);
		// Starts loading the page's category only while the first page is current; other pages are
		// started by onPageSelected.
		if (owner.viewPager.getCurrentItem() == 0) {
			owner.pageViews.get(position).start(owner.classifyList.get(position).getGroupID());
		}
		return pageView;
	}

	@Override
	public boolean isViewFromObject(View view,
			Object object) {
		// instantiateItem returns the page view itself, so an identity check matches it.
		return view == object;
	}
}
