/*
 * Shows a news screen with one pager page per category fetched from the server. toggleMenu shows
 * the avatar and sends the category request. ClassifyResultCallback fills classifyList and calls
 * initView, which inflates the layout, injects viewPager and builds the pager.
 * ClassifyPagerAdapter and onPageSelected then start each HomeNewsView with its category's group
 * ID. setupData must run before initView, because it creates viewCache.
 */
package com.galtavo.homestead.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.base.AbstractMenuPanel;
import com.galtavo.homestead.base.HomeNewsView;
import com.galtavo.homestead.beans.BarClassify;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyFragment extends AbstractMenuPanel implements ViewPager.OnPageChangeListener {

	@ViewInject(R.id.pager)
	public ViewPager viewPager;
	public List<HomeNewsView> pageViews;
	/**
	 * Holds the inflated root under key 0; it is created in setupData and filled in initView.
	 */
	private Map<Integer, View> viewCache;
	private View rootView3;
	List<BarClassify> classifyList = new ArrayList<BarClassify>();

	public ClassifyFragment(Context context) {
		super(context);
	}

	public void setContentView(View view) {
		container.removeAllViews();
		container.addView(view);
	}

	/**
	 * Runs again on every successful category reply, so the layout, views and adapter are rebuilt
	 * from the current classifyList; keyValue is not read.
	 */
	public void initView(String keyValue) {
		rootView3 = View.inflate(context, R.layout.news_fragment_layout, null);
		ViewUtils.inject(this, rootView3);
		setContentView(rootView3);
		viewCache.put(0, rootView3);
		setupPager();
	}

	@Override
	public void setupViews() {

	}

	@Override
	public void setupData() {
		// Shows the avatar in place of the menu button, sets the title and prepares viewCache for
		// initView.
		avatar.setVisibility(View.VISIBLE);
		menuButton.setVisibility(View.INVISIBLE);
		titleView.setText("资讯");
		viewCache = new HashMap<Integer, View>();
	}

	@Override
	public void toggleMenu() {
		// A guest has no avatar.
		if (HomesteadApplication.getUserInfo() != null) {
		String imgUrl = HomesteadApplication.getUserInfo().getIconUrl();
		if(imgUrl != null && !"".equals(imgUrl)){
			String url = DeviceUtils.getImageUrl(imgUrl);
			HomesteadApplication.bitmapUtils.display(avatar, url);
		}
		}
		// The category request is sent for guests too, since it carries only the device ID, a
		// type, a service code and a time.
		RequestParams reqEntity = new RequestParams();
		KeyValueStore store = new RequestParamBuilder();
		store.putInt("typeid", 1);
		store.putString("imeistr", DeviceUtils.getImei(context));
		store.putInt("servicecode", 10102047);
		store.putLong("timestamp", System.currentTimeMillis());
		reqEntity.addBodyParameter("data", DataEncryptor.encrypt(store.getValues()));
		ApiClient.getBarClassifies(reqEntity, new ClassifyResultCallback(this));

	}

	public void setupPager() {
		// One HomeNewsView is built per category, so pageViews and classifyList share indices and
		// the same size.
		pageViews = new ArrayList<HomeNewsView>();
		for (int i = 0; i < classifyList.size(); i++) {
			pageViews.add(new HomeNewsView(context));
		}
		ClassifyPagerAdapter mPagerAdapter = new ClassifyPagerAdapter(this);
		viewPager.setAdapter(mPagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		SlidingMenu slidingMenu = ((MainActivity) context).getSlidingMenu();
		// the side menu can only be swiped open from the first page
		if (position == 0) {
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			// Page 0 is not started here because instantiateItem starts it while the current item
			// is 0.
			pageViews.get(position).start(classifyList.get(position).getGroupID());
		}
	}

}
