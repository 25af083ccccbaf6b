package com.galtavo.homestead.d;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.base.AbstractMenuPanel;
import com.galtavo.homestead.home.ClassifyFragment;
import com.galtavo.homestead.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Front of the main screen: a pager whose pages are the rootViews of the menu panels in tabs
 * ("宅基地", then "资讯"). A panel loads (toggleMenu) each time its page is shown.
 */
public class MainPagerFragment extends Fragment implements ViewPager.OnPageChangeListener {

	public ViewPager viewPager;
	public List<AbstractMenuPanel> tabs = new ArrayList<AbstractMenuPanel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The panels cast their context to MainActivity, so they are built on the activity.
		tabs.clear();
		tabs.add(new HomeFragment(getActivity(), getFragmentManager()));
		tabs.add(new ClassifyFragment(getActivity()));
		viewPager = new ViewPager(getActivity());
		viewPager.setAdapter(new PanelPagerAdapter());
		viewPager.setOnPageChangeListener(this);
		tabs.get(0).toggleMenu();
		return viewPager;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// the side menu can only be swiped open from the first page
		SlidingMenu slidingMenu = ((MainActivity) getActivity()).getSlidingMenu();
		if (position == 0) {
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
		tabs.get(position).toggleMenu();
	}

	class PanelPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return tabs.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View pageView = tabs.get(position).rootView;
			container.addView(pageView);
			return pageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
