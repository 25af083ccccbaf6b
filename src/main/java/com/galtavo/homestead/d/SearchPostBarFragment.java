/*
 * Searches bars by name with the "key" argument and lists the results. Tapping a row opens
 * PostBarActivity for that bar; the create button opens CreatePostbarActivity with the search
 * text. onViewCreated finds the views, attaches the adapter to barList and sends one request at
 * once. SearchPostBarCallback later fills barList and toggles createBarLayout and titleView. The
 * request is sent without checking for a signed-in user, so HomesteadApplication must hold a
 * UserInfo by then.
 */
package com.galtavo.homestead.d;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.galtavo.homestead.R;
import com.galtavo.homestead.activity.PostBarActivity;
import com.crypto.digest.Md5Util;
import com.galtavo.homestead.adapter.RecommendBarAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.request.HomesteadRequest;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;

import java.util.ArrayList;
import java.util.List;

public class SearchPostBarFragment extends Fragment implements
		OnItemClickListener {

	RecommendBarAdapter adapter;
	LinearLayout createBarLayout;
	TextView titleView;

	private View rootView;

	List<RecommendPostBar> barList = new ArrayList<RecommendPostBar>();

	String searchKey;

	private UserInfo userInfo;

	private ListView listView;

	private TextView createButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragment must have an arguments Bundle. searchKey is assigned only here, and
		// CreatePostBarClickListener and SearchPostBarCallback read it later.
		searchKey = this.getArguments().getString("key");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_search_result, null);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	private void initViews() {
		userInfo = HomesteadApplication.getUserInfo();

		listView = (ListView) rootView.findViewById(R.id.listView);
		createBarLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_top_title);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		// Bold is applied twice, once through the typeface and once as fake bold on the paint, so
		// the text still looks bold when the font has no bold style.
		titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleView.getPaint().setFakeBoldText(true);

		adapter = new RecommendBarAdapter(getActivity(), barList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		createButton = (TextView) rootView.findViewById(R.id.btn_new_bar);
		createButton.setOnClickListener(new CreatePostBarClickListener(SearchPostBarFragment.this));
		loadSearchResults();
	}

	private void loadSearchResults() {
		HomesteadRequest manager = HomesteadRequest.getInstance(getActivity()
				.getApplicationContext());
		RequestParams params = new RequestParams();
		KeyValueStore store = new RequestParamBuilder();
		long ctime = System.currentTimeMillis();
		store.putInt("accountId", userInfo.getAccountId());
		// The token is the MD5 of the client key plus ctime, and the same ctime is sent as
		// currentTimeMillis.
		store.putString("accountToken",
				Md5Util.md5(userInfo.getClientKey() + ctime));
		store.putLong("currentTimeMillis", ctime);
		store.putString("searchStr", searchKey);
		params.addBodyParameter("data",
				DataEncryptor.encrypt(store.getValues()));
		manager.post(manager.appendWebUrl("search/searchUser_getPostbarByName.action?"),
				params, new SearchPostBarCallback(SearchPostBarFragment.this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes barList directly, because this plain ListView has no header row.
		RecommendPostBar bar = barList.get(position);
		Intent intent = new Intent(getActivity(), PostBarActivity.class);
		intent.putExtra("POSTBARID", bar.getPostBarId());
		intent.putExtra("POSTBARNAME", bar.getPostBarName());
		startActivity(intent);
	}

}
