/*
 * Shows two lists of post bars, the ones the user follows and recommended ones three at a time,
 * and lets the user open a bar, search, move to the next recommendation page or follow a
 * recommended bar. createView injects the views and wires adapters and listeners; onResume then
 * posts both list requests to postbar.do, each as a data parameter built by RequestParamBuilder
 * with a service code and passed through DataEncryptor.encrypt, and callback classes handle the
 * replies. pageIndex is shared by showNextRecommendPage, the recommend adapter and onItemClick to
 * map a visible row to its bar.
 */
package com.galtavo.homestead.d;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.activity.PostBarActivity;
import com.galtavo.homestead.activity.SearchActivity;
import com.galtavo.homestead.adapter.RecommendPostBarAdapter;
import com.galtavo.homestead.adapter.RecommendPagerAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.base.BaseFragment;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.cache.PostBarDatabase;
import com.galtavo.homestead.listener.ButtonCheckListener;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.Logger;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostBarListFragment extends BaseFragment implements AdapterView.OnItemClickListener ,ButtonCheckListener{
	private static final String LOG_TAG = null;
	private View rootView4;
	
	
	@ViewInject(R.id.groom_listview)
	private ListView recommendListView;
	@ViewInject(R.id.follow_listview)
	private ListView followListView;

	@ViewInject(R.id.huan)
	private TextView changeBatchText;
	@ViewInject(R.id.follow_pull_refresh_view)
	private PullToRefreshView pullRefreshView;
	
	/** 搜索 */
	private LinearLayout searchLayout;

	/** 当前用户信息 */
	private UserInfo userInfo;
	/** 页索引 */
	private int pageIndex = 0;
	private int listPage = 0;
	private int spanCount = 2;
	
	/** 推荐吧适配器 */
	RecommendPagerAdapter recommendAdapter;
	/** 我关注的吧 */
	RecommendPostBarAdapter followAdapter;
	/** 推荐吧 */
	List<RecommendPostBar> recommendPostBars = new ArrayList<RecommendPostBar>();
	List<RecommendPostBar> followPostBars = new ArrayList<RecommendPostBar>();
	/**
	 * Per-account database singleton taken in initViews; stays null if that lookup throws.
	 */
	PostBarDatabase database;
	
	@Override
	protected View createView(LayoutInflater inflater) {
		rootView4 = inflater.inflate(R.layout.fragment_post_bar_list, null);
		// Fills the @ViewInject fields from rootView4; initViews runs after this because it uses
		// those views.
		ViewUtils.inject(this, rootView4);
		
		initViews();
		
		loadData();
		return rootView4;
	}

	private void loadGroomPostBars(){
		try {
			// Without a logged-in user no request is sent.
			if(userInfo!=null){
				RequestParams params = new RequestParams();
				RequestParamBuilder paramBuilder = new RequestParamBuilder();
				paramBuilder.putInt("accountid", userInfo.getAccountId());
				paramBuilder.putInt("servicecode", 10102009);
				paramBuilder.putString("imeistr", DeviceUtils.getImei(getActivity()));
				paramBuilder.putLong("timestamp", System.currentTimeMillis());
				params.addBodyParameter("data", DataEncryptor.encrypt(paramBuilder.getValues()));
				session.post(session.appendHostUrl("postbar.do?"), params, new RecommendBarCallback(this));
			}
		} catch (Exception e) {
			Logger.logError(LOG_TAG, "---------------getGroomPostBarList--------"+e.toString());
		}
	}
	
	/** 获取我关注的吧列表 */
	private void loadFollowPostBars() {
		try {
			if(userInfo!=null){
				RequestParams params = new RequestParams();
				RequestParamBuilder paramBuilder = new RequestParamBuilder();
				long timestamp = System.currentTimeMillis();
				paramBuilder.putString("accountid", userInfo.getAccountId() + "");
				// The client token is the MD5 of the client key followed by the same timestamp
				// sent in the request, so both use the one value taken above.
				paramBuilder.putString("clienttoken", com.crypto.digest.Md5Util.md5(userInfo.getClientKey() + ""+ timestamp));
				paramBuilder.putString("imeistr",DeviceUtils.getImei(getActivity()));
				paramBuilder.putInt("servicecode", 10102008);
				paramBuilder.putInt("reqtypeid", 2);
				paramBuilder.putLong("timestamp", timestamp);
				params.addBodyParameter("data",DataEncryptor.encrypt(paramBuilder.getValues()));
				session.post(session.appendHostUrl("postbar.do?"),params, new FollowPostBarListCallback(this));
			}
		} catch (Exception e) {
			Logger.logError(LOG_TAG, "---------------getFollowPostBarList--------"+e.toString());
		}
	}

	@Override
	protected void loadData() {
		
	}
	
	private void initViews(){
		// Starts on the first page of three recommendations.
		pageIndex = 0;
		userInfo = HomesteadApplication.getUserInfo();
		try{
		// Throws and is caught when userInfo is null; database then stays null.
		database = PostBarDatabase.getInstance(getActivity(), userInfo.getAccountId());
		}catch(Exception e){
			e.printStackTrace();
		}
		searchLayout = (LinearLayout) rootView4.findViewById(R.id.search);

		followAdapter = new RecommendPostBarAdapter(getActivity(),
				followPostBars);
		recommendAdapter = new RecommendPagerAdapter(getActivity(),
				recommendPostBars);
		recommendListView.setAdapter(recommendAdapter);
		followListView.setAdapter(followAdapter);
		recommendAdapter.setOnButtonCheckListener(this);
		followListView.setOnItemClickListener(this);
		recommendListView.setOnItemClickListener(this);
		searchLayout.setOnClickListener(this);
		changeBatchText.setOnClickListener(this);
		pullRefreshView.setOnHeaderRefresh(false);
		pullRefreshView.setPullLoadEnable(false);
		pullRefreshView.setLastUpdated(new Date().toLocaleString());
	}
	
	@Override
	protected void handleClick(View view) {
		switch (view.getId()) {
		
		case R.id.search:
			startActivity(new Intent(getActivity(), SearchActivity.class));
			break;
		case R.id.huan:
			showNextRecommendPage();
			break;
		default:
			break;
		}
	}
	
	public void showNextRecommendPage() {
		// Cycles pageIndex over pages of three. With 9 bars the last page is 9/3-1=2, so it goes
		// 0, 1, 2, then 0; with 10 bars the last page is 10/3=3, holding the one leftover bar, so
		// 0 to 3 then 0. With no bars it stays 0.
		if (recommendPostBars.size() % 3 == 0) {
			if (pageIndex < recommendPostBars.size() / 3 - 1) {
				pageIndex++;
			} else {
				pageIndex = 0;
			}
		} else {
			if (pageIndex < (recommendPostBars.size() / 3)) {
				pageIndex++;
			} else {
				pageIndex = 0;
			}
		}
		recommendAdapter.setPageIndex(pageIndex);
		recommendAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onButtonCheck(Object object, int position) {
		try {
			RecommendPostBar recommendPostBar = (RecommendPostBar)object;
			if(recommendPostBar!=null){
				long timestamp = System.currentTimeMillis();
				RequestParams params = new RequestParams();
				RequestParamBuilder paramBuilder = new RequestParamBuilder();
				paramBuilder.putString("nickname", userInfo.getNickName());
				// Same token scheme as the follow list request: MD5 of client key plus this call's
				// timestamp.
				paramBuilder.putString("clienttoken", com.crypto.digest.Md5Util.md5(userInfo.getClientKey()+""+timestamp));
				paramBuilder.putString("accountid", userInfo.getAccountId()+"");
				paramBuilder.putString("postbarid", recommendPostBar.getPostBarId()+"");
				paramBuilder.putString("postbarname", recommendPostBar.getPostBarName());
				paramBuilder.putString("imeistr", DeviceUtils.getImei(getActivity()));
				paramBuilder.putInt("servicecode", 10102005);
				paramBuilder.putLong("timestamp", timestamp);
				params.addBodyParameter("data", DataEncryptor.encrypt(paramBuilder.getValues()));
				session.post(session.appendHostUrl("postbar.do?"), params, new FollowPostBarCallback(this,recommendPostBar,position));
			}
		} catch (Exception e) {
			Logger.logError(LOG_TAG, "------onButtonCheck----------"+e.toString());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Both list views share this listener, so parent tells which list was tapped.
		if(parent==followListView){
			RecommendPostBar recommendPostBar = followPostBars.get(position);
			Intent intent = new Intent(getActivity(), PostBarActivity.class);
			intent.putExtra("POSTBARID", recommendPostBar.getPostBarId());
			intent.putExtra("POSTBARNAME", recommendPostBar.getPostBarName());
			startActivity(intent);
		}else if(parent==recommendListView){
			// The recommend list shows one page, so its row is offset by the page start: on page
			// 2, row 1 maps to index 2*3+1=7.
			RecommendPostBar recommendPostBar = recommendPostBars.get(pageIndex*3+position);
			Intent intent = new Intent(getActivity(), PostBarActivity.class);
			intent.putExtra("POSTBARID", recommendPostBar.getPostBarId());
			intent.putExtra("POSTBARNAME", recommendPostBar.getPostBarName());
			startActivity(intent);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Both lists are requested each time the fragment resumes, not only when it is first
		// created.
		loadFollowPostBars();
		loadGroomPostBars();
	}

}
