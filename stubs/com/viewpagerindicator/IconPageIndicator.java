// Stand-in for ViewPagerIndicator's IconPageIndicator (the library is not served by Maven Central).
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row with one icon per page of a ViewPager whose adapter is an IconPagerAdapter. The current
 * page's icon is selected and fully opaque, the others faded. It follows the pager's page changes.
 */
public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private int selectedIndex;

	public IconPageIndicator(Context context) {
		this(context, null);
	}

	public IconPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
		setCurrentItem(initialPosition);
	}

	/** Rebuilds the icons from the pager's current adapter. */
	public void notifyDataSetChanged() {
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter instanceof IconPagerAdapter) {
			IconPagerAdapter iconAdapter = (IconPagerAdapter) adapter;
			for (int i = 0; i < iconAdapter.getCount(); i++) {
				ImageView icon = new ImageView(getContext());
				icon.setImageResource(iconAdapter.getIconResId(i));
				addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
		}
		markSelected(selectedIndex);
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		markSelected(item);
	}

	private void markSelected(int item) {
		selectedIndex = item;
		for (int i = 0; i < getChildCount(); i++) {
			boolean selected = i == item;
			getChildAt(i).setSelected(selected);
			getChildAt(i).setAlpha(selected ? 1f : 0.4f);
		}
	}

	@Override
	public void onPageSelected(int position) {
		markSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
