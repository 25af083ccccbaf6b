/*
 * Shows a fixed shop grid with the current user's cash above it. The icon and name arrays here
 * feed ShopGridAdapter by position. The user is read once when the view is created and serves both
 * the balance text and the buy checks.
 */
package com.galtavo.homestead.d;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.base.BaseFragment;
import com.galtavo.homestead.beans.UserInfo;

public class ShopFragment extends BaseFragment{
	private GridView grid;
	UserInfo currentUser;
	
	/**
	 * Must stay the same length as itemNames, because getCount uses this array's length and
	 * getView indexes both arrays.
	 */
	int[] itemIcons = {
		R.drawable.icon1, R.drawable.icon2, R.drawable.icon3,
		R.drawable.icon4, R.drawable.icon5, R.drawable.icon6,
		R.drawable.icon7, R.drawable.icon8, R.drawable.icon9,
	};
	
	String[] itemNames = {
		"LILY", "本多二代", "奈亚子", "叛逆物语", "闪电球先生",
		"神话礼装", "甜甜圈", "血盟", "圆环之理"
	};
	
	public static ShopFragment newInstance(String s) {
		ShopFragment newFragment = new ShopFragment();
		return newFragment;
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		
		View view = inflater.inflate(R.layout.d_shop_fragment,null);
		ViewUtils.inject(this, view);
		
		// Read once when the view is built, and shared with the buy handlers through this field.
		currentUser = HomesteadApplication.getUserInfo();
		
		grid = (GridView)view.findViewById(R.id.d_shop_grid);

		TextView bcText = (TextView)view.findViewById(R.id.d_shop_bc);

		int bc = (int) currentUser.getWebCash();
		bcText.setText("" + bc);

		// 设置数据适配器并绑定网格视图
		grid.setAdapter(new ShopGridAdapter(this));

		return view;
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void handleClick(View v) {
		
	}

}
