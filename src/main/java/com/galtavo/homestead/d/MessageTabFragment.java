package com.galtavo.homestead.d;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.galtavo.homestead.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Unread-message tabs: @ messages, replies and system messages. fragments and titles stay
 * index-aligned for TabPagerAdapter. An argument "FLAGS" (int or String, 1 = first tab) picks the
 * tab that opens; without it the first tab opens.
 */
public class MessageTabFragment extends Fragment {

	public List<Fragment> fragments = new ArrayList<Fragment>();
	public String[] titles = { "@我的", "回复我的", "系统消息" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_tab, container, false);
		fragments.clear();
		fragments.add(new AiTeMsgFragment());
		fragments.add(new MsgFragment());
		fragments.add(new SystemMsgFragment());
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp);
		viewPager.setAdapter(new TabPagerAdapter(this, getChildFragmentManager()));
		((SlidingTabLayout) view.findViewById(R.id.tabLayout)).setViewPager(viewPager, titles);
		Object flags = getArguments() == null ? null : getArguments().get("FLAGS");
		if (flags != null) {
			viewPager.setCurrentItem(Integer.parseInt(flags.toString()) - 1);
		}
		return view;
	}
}
