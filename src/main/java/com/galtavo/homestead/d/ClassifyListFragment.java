/*
 * Shows history entries of one type through a SearchHistoryAdapter, with an empty-state view whose
 * visibility follows the adapter count after each change. The host activity must implement
 * OnButtonClickListener, because onCreateView casts it and ClassifyItemClickListener forwards
 * every item tap to it. Call setType before the view is created so initList builds the adapter
 * with that type; changeType later switches the existing adapter in place. filter, clearList and
 * updateEmptyView use the adapter and views without a null check, so they only work after
 * onViewCreated has run.
 */
package com.galtavo.homestead.d;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.SearchHistoryAdapter;
import com.galtavo.homestead.listener.OnButtonClickListener;

public class ClassifyListFragment extends Fragment {

	@ViewInject(R.id.emptyView)
	private TextView emptyView;

	@ViewInject(R.id.lvItems)
	private ListView listView;

	SearchHistoryAdapter adapter;

	private int type;

	private View rootView;

	OnButtonClickListener listener;

	private void initList() {
		adapter = new SearchHistoryAdapter(getActivity(), -1, null, type);
		listView.setAdapter(adapter);
		updateEmptyView();
		listView.setOnItemClickListener(new ClassifyItemClickListener(
				ClassifyListFragment.this));
	}

	public void updateEmptyView() {
		if (adapter.getCount() > 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	public void filter(CharSequence s) {
		adapter.filterItems(s);
		updateEmptyView();
	}

	public void clearList() {
		adapter.resetItems();
		adapter.notifyDataSetChanged();
		updateEmptyView();
	}

	public void changeType(int type) {
		this.type = type;
		if (adapter != null) {
			adapter.setHistoryType(this.type);
			adapter.notifyDataSetChanged();
			updateEmptyView();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.item_search_history, null);
		listener = (OnButtonClickListener) getActivity();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The @ViewInject fields are bound here, so initList must run after this call.
		ViewUtils.inject(this, view);
		initList();
	}
}
