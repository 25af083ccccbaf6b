/*
 * Shows a shop screen titled 商城 with a tab strip over a ViewPager, one ShopFragment page per entry
 * in mTitles. onCreate builds the fragment list from the titles before initView wires the adapter,
 * so the list is full by the time the pager first asks for pages. The inner adapter reads both the
 * fragment list and the titles array at the same position.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.d.ShopFragment;

import java.util.ArrayList;

public class ShoppingMallActivity extends BaseTitleActivity {
    private final static String TAG = "NotReadMsgActivity";
    private int item;
    private SlidingTabLayout tabLayout;
    private ViewPager vp;

    private UserInfo userInfo;
    
    ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	/**
	 * This array sets both the fragment list and the tab labels; with this one entry there is one
	 * page and one tab.
	 */
	final String[] mTitles = {
            "300英雄"
	};
	
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_shop);
        setTitleName("商城");
        mFragments.clear();
        for (String title : mTitles) {
            mFragments.add(ShopFragment.newInstance(title));
        }
        initView();
    }

    private void initView() {
    	userInfo = HomesteadApplication.getUserInfo();

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        vp = (ViewPager) findViewById(R.id.vp);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(myPagerAdapter);
        tabLayout.setViewPager(vp, mTitles);
        // item is never assigned in this class, so it stays 0 and the first tab is selected.
        vp.setCurrentItem(item);
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list while getPageTitle indexes mTitles, so
            // the two must keep the same length and order.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

    }

}
