/*
 * Base fragment that sets up context and the shared request session in onCreate, builds its view
 * through createView, calls loadData once the activity is created, and forwards every click to
 * handleClick. Because the fragment lifecycle runs onCreate, then onCreateView, then
 * onActivityCreated, both context and session are already set when createView and loadData run.
 */
package com.galtavo.homestead.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.galtavo.homestead.request.HomesteadRequest;

/**
 * the most bottom fragment
 * 最底层的fragment
 *
 */
public abstract class BaseFragment extends Fragment implements OnClickListener {

	public Context context;
	/**
	 * Starts true; nothing in this class changes it.
	 */
	public boolean initialized = true;
	public HomesteadRequest session;
	public View rootView;

	/** 创建界面 */
	protected abstract View createView(LayoutInflater inflater);

	/** 加载数据 */
	protected abstract void loadData();

	/**处理点击事件*/
	protected abstract void handleClick(View view);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadData();
	}

	@Override
	public void onClick(View v) {
		handleClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		session = HomesteadRequest.getInstance(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so subclasses can look up child views after creation.
		rootView = createView(inflater);
		return rootView;
	}
}
