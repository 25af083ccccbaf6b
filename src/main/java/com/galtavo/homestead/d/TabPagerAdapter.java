/*
 * Feeds a ViewPager from its owning MessageTabFragment: the page count and pages come from
 * owner.fragments and the titles from owner.titles at the same index, so the two must stay
 * aligned.
 */
package com.galtavo.homestead.d;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TabPagerAdapter extends FragmentPagerAdapter {
	final MessageTabFragment owner;
	
	public TabPagerAdapter(MessageTabFragment owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.fragments.size();
	}

	@Override
	public Fragment getItem(int postion) {
		return owner.fragments.get(postion);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return owner.titles[position];
	}
}
