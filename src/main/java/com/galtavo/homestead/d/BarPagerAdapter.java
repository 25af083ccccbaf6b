/*
 * Pager adapter that hands the fragment's prebuilt HomeNewsView root views to its ViewPager by
 * position. It uses the view itself as the page key and starts loading a page with its group's id.
 */
package com.galtavo.homestead.d;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class BarPagerAdapter extends PagerAdapter {
    final BarClassifyFragment owner;

    BarPagerAdapter(BarClassifyFragment d_classify_fragment) {
        super();
        owner = d_classify_fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        View v = owner.pages.get(pos).rootView;
        owner.viewPager.removeView(v);
    }

    @Override
    public int getCount() {
        // Reports one page, so only position 0 is ever created.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return owner.groups.get(position).getGroupName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        View v = owner.pages.get(pos).rootView;

        owner.viewPager.addView(v);

        // A page loads its group's content only while the pager sits on item 0.
        if (owner.viewPager.getCurrentItem() == 0) {
            owner.pages.get(pos).start(owner.groups.get(pos).getGroupID());
        }

        return v;
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        return v == object;
    }
}
