// Stand-in for ViewPagerIndicator's IconPagerAdapter (the library is not served by Maven Central).
package com.viewpagerindicator;

/** A pager adapter that names an icon for each page. */
public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
