/*
 * Fetches group categories and shows one HomeNewsView page per group in a ViewPager. loadData
 * posts a request whose BarClassifyCallback fills groups and then calls setupPages, which builds
 * pages and a new BarPagerAdapter that reads both lists. The search header opens the search or
 * login screen depending on currentUser, which onResume refreshes from the application each time
 * the fragment returns.
 */
package com.galtavo.homestead.d;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.base.BaseFragment;
import com.galtavo.homestead.base.HomeNewsView;
import com.galtavo.homestead.beans.BarClassify;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.DataEncryptor;

import java.util.ArrayList;
import java.util.List;

public class BarClassifyFragment extends BaseFragment implements OnPageChangeListener {
	@ViewInject(R.id.d_classify_viewpager)
	public ViewPager viewPager;

	public List<HomeNewsView> pages;
	/**
	 * Filled only by BarClassifyCallback, and its size decides how many pages setupPages creates.
	 */
	List<BarClassify> groups = new ArrayList<BarClassify>();

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.d_classify_fragment,null);

		ViewUtils.inject(this, view);

		viewPager.setOnPageChangeListener(this);

		headerLayout = (RelativeLayout)view.findViewById(R.id.search);
		headerLayout.setOnClickListener(new SearchClickListener(this));

		return view;
	}
	
	private RelativeLayout headerLayout;
	/**
	 * Read by SearchClickListener; null sends the user to login instead of search.
	 */
	UserInfo currentUser;
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Re-read on every resume so a login done elsewhere takes effect when the user comes back.
		currentUser = HomesteadApplication.getUserInfo();
	}

	@Override
	protected void loadData() {
		loadLookList();
	}

	final void setupPages() {
		// pages is rebuilt from scratch and must be full before the adapter is set, since the
		// adapter looks up views by position in this list.
		pages = new ArrayList<HomeNewsView>();

		for(int i = 0; i < groups.size(); i++) {
			pages.add(new HomeNewsView(context));
		}
		
		BarPagerAdapter pagerAdapter = new BarPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
	}

	private void loadLookList() {
		RequestParams params = new RequestParams();
		KeyValueStore keyValueStore = new RequestParamBuilder();

		keyValueStore.putInt("typeid", 1);
		keyValueStore.putString("imeistr", DeviceUtils.getImei(context));
		keyValueStore.putInt("servicecode", 10102047);
		keyValueStore.putLong("timestamp", System.currentTimeMillis());
		// All fields are packed by the builder and sent encrypted as the single body field data.
		params.addBodyParameter("data", DataEncryptor.encrypt(keyValueStore
				.getValues()));

		session.post(
				session.appendSocketUrl("look.do?"),
				params,
				new BarClassifyCallback(this));
	}

	@Override
	protected void handleClick(View view) {
	}
}
