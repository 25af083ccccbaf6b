/*
 * Shows the house-management team of the current post bar as two lists: level-1 members, with a
 * header of the form count/3, and level-2 members, with count/7. onCreate injects the views, then
 * initView reads the user and post bar from HomesteadApplication and binds one adapter per list,
 * then initData fires one request per level. Row buttons call back into this activity through
 * ButtonLiftListener with the row position and the list tag, and it sends either a resign or a
 * dismissal request. On success the row is removed and the header recounted. Every request puts
 * its fields into a RequestParamBuilder and sends them encrypted as a single "data" body field.
 */
package com.galtavo.homestead.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.HouseManage;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.listener.ButtonLiftListener;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.CircularImageView;
import com.galtavo.homestead.view.NoScrollListView;
import com.galtavo.homestead.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 	 宅务团队管理 
 *
 */

public class HouseServicesManageActivity extends BaseTitleActivity implements ButtonLiftListener  {
	
	/**
	 * Filled by ViewUtils.inject in onCreate, so these views are null before that call.
	 */
	@ViewInject(R.id.max_listview)
	private NoScrollListView max_listview;
	@ViewInject(R.id.min_listview)
	private NoScrollListView min_listview;
	@ViewInject(R.id.max_tv)
	TextView  max_tv;
	@ViewInject(R.id.min_tv)
	TextView  min_tv;
	
	/**
	 * Each adapter keeps a reference to the matching list below, not a copy, so callbacks change
	 * the list and then only call notifyDataSetChanged.
	 */
	MyAdapter maxAdapter;
	MyAdapter minAdapter;
	
	List<HouseManage> maxList=new ArrayList<HouseManage>();
	List<HouseManage> minList=new ArrayList<HouseManage>();
	
	//用户信息
	private UserInfo userInfo;
	// 圈子信息
	private PostBarStickData pStickData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_services_manage);
		// Must follow setContentView, because injection looks up the annotated ids in the inflated
		// layout.
		ViewUtils.inject(this);
		setTitleName("宅务团队");
		// initView must run before initData: the requests read userInfo and pStickData, and their
		// callbacks use the adapters, all set in initView.
		initView();
		initData();
	}




	/***
	 * 获得大主的数据
	 */
	private void getMaxHouserManage(){
		long nowTime=System.currentTimeMillis();
		RequestParams requestParams=new RequestParams();
		KeyValueStore paramBuilder=new RequestParamBuilder();
		paramBuilder.putLong("accountid", userInfo.getAccountId());
		// The token is the MD5 of the client key followed by nowTime in decimal, e.g. key "abc" at
		// 1000 hashes "abc1000"; the same nowTime is sent as timestamp.
		paramBuilder.putString("clienttoken", Md5Util.md5(userInfo.getClientKey()+nowTime+""));
		paramBuilder.putString("postbarid", pStickData.getPostBarID());
		paramBuilder.putString("imeistr", DeviceUtils.getImei(this));
		paramBuilder.putInt("servicecode", 10102055);
		paramBuilder.putLong("timestamp", nowTime);
		// reqlevel is the only field that differs from getMinHouserManage, which sends 2.
		paramBuilder.putInt("reqlevel", 1);
		requestParams.addBodyParameter("data", DataEncryptor.encrypt(paramBuilder.getValues()));
		ApiClient.requestHouseManagers(requestParams, new ResultCallback() {
			@Override
			public void onReqResult(boolean isOk, Object result) {
				if(isOk){
					List<HouseManage> houseManage=(List<HouseManage>) result;
					// The header shows the count over a fixed 3, e.g. two members give (2/3); on a
					// null or empty result only the header is reset to 0 and maxList keeps its
					// previous rows.
					if(houseManage!=null&&houseManage.size()!=0){
						max_tv.setText("大宅主"+"("+houseManage.size()+"/"+3+")");
						maxList.clear();
						maxList.addAll(houseManage);
						maxAdapter.notifyDataSetChanged();
					}else{
						max_tv.setText("大宅主"+"("+"0"+"/"+3+")");
					}
				}else{
					// On failure, result is shown as a toast through toString instead of being
					// cast to a list.
					ToastUtils.show(result.toString());
				}
			}
		});
	}
	
	/***
	 * 获得小主的数据
	 */
	private void getMinHouserManage(){
		long nowTime=System.currentTimeMillis();
		RequestParams requestParams=new RequestParams();
		KeyValueStore paramBuilder=new RequestParamBuilder();
		paramBuilder.putLong("accountid", userInfo.getAccountId());
		paramBuilder.putString("clienttoken", Md5Util.md5(userInfo.getClientKey()+nowTime+""));
		paramBuilder.putString("postbarid", pStickData.getPostBarID());
		paramBuilder.putString("imeistr", DeviceUtils.getImei(this));
		paramBuilder.putInt("servicecode", 10102055);
		paramBuilder.putLong("timestamp", nowTime);
		paramBuilder.putInt("reqlevel", 2);
		requestParams.addBodyParameter("data", DataEncryptor.encrypt(paramBuilder.getValues()));
		ApiClient.requestHouseManagers(requestParams, new ResultCallback() {
			@Override
			public void onReqResult(boolean isOk, Object result) {
				if(isOk){
					List<HouseManage> houseManage=(List<HouseManage>) result;
					if(houseManage!=null&&houseManage.size()!=0){
						// Same pattern as the level-1 header but over a fixed 7, e.g. five members
						// give (5/7).
						min_tv.setText("小宅主"+"("+houseManage.size()+"/"+7+")");
						minList.clear();
						minList.addAll(houseManage);
						minAdapter.notifyDataSetChanged();
					}else{
						min_tv.setText("小宅主"+"("+"0"+"/"+7+")");
					}
				}else{
					ToastUtils.show(result.toString());
				}
			}
		});
	}
	
	private void initData() {
		getMaxHouserManage();
		getMinHouserManage();
	}


	private void initView() {
		userInfo=HomesteadApplication.getUserInfo();
		pStickData=HomesteadApplication.getPostBarStickData();
		// The tag (1 or 2) stays in the adapter and is handed back with every button click, so
		// OnButtonRelieved knows which list a position belongs to.
		maxAdapter=new MyAdapter(this,HouseServicesManageActivity.this,
			maxList,1);//1是大主
		minAdapter=new MyAdapter(this,HouseServicesManageActivity.this,
				minList,2);//2是小主
		max_listview.setAdapter(maxAdapter);
		min_listview.setAdapter(minAdapter);
		// The listener must be set before any row button is tapped, because the click handler
		// calls it directly.
		minAdapter.setOnButtonLiftTheBanListener(this);
		maxAdapter.setOnButtonLiftTheBanListener(this);
	}
	
	/**
	 * Binds one list of HouseManage rows to the shared item layout; tag chooses which action
	 * button each row shows.
	 */
	public class MyAdapter extends BaseAdapter {
		private List<HouseManage> mLsit = new ArrayList<HouseManage>();
		private Context mContext;
		private LayoutInflater mInflater;
		int tag;

		public MyAdapter(HouseServicesManageActivity houseServicesManageActivity,Context pContext,
				List lList, int tag) {
			mContext = pContext;
			mLsit = lList;
			mInflater = LayoutInflater.from(mContext);
			this.tag = tag;
		}

		@Override
		public int getCount() {
			return mLsit.size();
		}

		@Override
		public Object getItem(int position) {
			return mLsit.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and caches the three child views only for new rows; recycled rows reuse
			// them through the ViewHolder stored as the view's tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.activity_house_members_manage_item,
						null);
				holder = new ViewHolder();
				holder.head_url=(CircularImageView) convertView.findViewById(R.id.items_mansage_statusicon);
				holder.user_name=(TextView) convertView.findViewById(R.id.user_name);
				holder.xieren=(TextView) convertView.findViewById(R.id.user_xieren);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HouseManage manage=mLsit.get(position);
			holder.user_name.setText(manage.getNickName());
			if (manage.getAccountIcon() != null) {
				// The image is loaded only when an icon is present, and the resolved URL is also
				// stored as the image view's tag.
				String url = DeviceUtils.getImageUrl(manage.getAccountIcon());
				holder.head_url.setTag(url);
				ImageLoader.getInstance().displayImage(url,
						holder.head_url);
			}
			//tag为1是大主，2是小主
			if(tag==1){
				if(manage.getAccountId()==HomesteadApplication.getUserInfo().getAccountId()){
					holder.xieren.setVisibility(View.VISIBLE);
					holder.xieren.setText("卸任");
				}else{
					holder.xieren.setVisibility(View.GONE);
				}
			}else if(tag==2){
				if(HomesteadApplication.getPostBarStickData().getManagerLevel()==1){
					holder.xieren.setVisibility(View.VISIBLE);
					holder.xieren.setText("解聘");
				}else if(manage.getAccountId()==HomesteadApplication.getUserInfo().getAccountId()){
					holder.xieren.setVisibility(View.VISIBLE);
					holder.xieren.setText("卸任");
				}else{
					holder.xieren.setVisibility(View.GONE);
				}
			}
			// A new click listener is attached on each bind, so a recycled row reports its current
			// position and this adapter's tag.
			holder.xieren.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View arg0) {
					listener.OnButtonRelieved(position,tag);
				}
			});
			return convertView;
		}

		ButtonLiftListener listener;

		public void setOnButtonLiftTheBanListener(ButtonLiftListener listener) {
			this.listener = listener;
		}

		public class ViewHolder {
			CircularImageView head_url;// 头像
			TextView user_name;// 名字
			TextView xieren;// 卸任,辞任
		}
	}
	
	/**
	 * Mirrors the button rule in getView: level-1 rows always resign; level-2 rows dismiss when
	 * the viewer's manager level is 1, otherwise resign.
	 */
	@Override
	public void OnButtonRelieved(int position,int tag) {
		//tag为1是大主，2是小主
		if(tag==1){//大主只有卸任操作
			setHouserManageOutgoing(position,tag);
		}else if(tag==2){//小主有解聘和卸任两种操作
			if(pStickData.getManagerLevel()==1){//当是大住的时候有解聘页面
				setHouserManageDismissal(position,tag);
			}else{//当不是大住的时候就只有卸任页面
				setHouserManageOutgoing(position,tag);
			}
		}
	}
	
	/***
	 *	卸任的接口
	 * tag 1是大主，2是小主
	 */
	private void setHouserManageOutgoing(final int position, final int tag) {
		// Unlike dismissal, no target account is sent, so the request carries only the caller's
		// own account.
		long nowTime=System.currentTimeMillis();
		RequestParams requestParams=new RequestParams();
		KeyValueStore paramBuilder=new RequestParamBuilder();
		paramBuilder.putLong("accountid", userInfo.getAccountId());
		paramBuilder.putString("clienttoken", Md5Util.md5(userInfo.getClientKey()+nowTime+""));
		paramBuilder.putString("postbarid", pStickData.getPostBarID());
		paramBuilder.putString("imeistr", DeviceUtils.getImei(this));
		paramBuilder.putInt("servicecode", 10102058);
		paramBuilder.putLong("timestamp", nowTime);
		requestParams.addBodyParameter("data", DataEncryptor.encrypt(paramBuilder.getValues()));
		ApiClient.requestResign(requestParams, new ResultCallback() {
			@Override
			public void onReqResult(boolean isOk, Object result) {
				if(isOk){
					if(tag==1){
						// Removes the row at the position captured when the button was tapped,
						// then recounts the header, e.g. three members become (2/3).
						maxList.remove(position);
						max_tv.setText("大宅主"+"("+maxList.size()+"/"+3+")");
						maxAdapter.notifyDataSetChanged();
					}else if(tag==2){
						minList.remove(position);
						min_tv.setText("小宅主"+"("+minList.size()+"/"+7+")");
						minAdapter.notifyDataSetChanged();
					}
					
				}
				// The toast is shown on success and failure alike.
				ToastUtils.show(result.toString());
			}
		});
	}

	/***
	 * 解聘的接口
	 */
	private void setHouserManageDismissal(final int position, final int tag) {
		long nowTime=System.currentTimeMillis();
		RequestParams requestParams=new RequestParams();
		KeyValueStore paramBuilder=new RequestParamBuilder();
		paramBuilder.putLong("accountid", userInfo.getAccountId());
		paramBuilder.putString("clienttoken", Md5Util.md5(userInfo.getClientKey()+nowTime+""));
		paramBuilder.putString("postbarid", pStickData.getPostBarID());
		paramBuilder.putString("imeistr", DeviceUtils.getImei(this));
		// The target is read before the request and later removed as an object, not by index.
		final HouseManage target=minList.get(position);
		paramBuilder.putLong("taccountid", target.getAccountId());
		paramBuilder.putInt("servicecode", 10102059);
		paramBuilder.putLong("timestamp", nowTime);
		requestParams.addBodyParameter("data", DataEncryptor.encrypt(paramBuilder.getValues()));
		ApiClient.requestDismissal(requestParams, new ResultCallback() {
			@Override
			public void onReqResult(boolean isOk, Object result) {
				if(isOk){
					minList.remove(target);
					minAdapter.notifyDataSetChanged();
					// Recounts the level-2 header after the removal, e.g. four members become
					// (3/7).
					min_tv.setText("小宅主"+"("+minList.size()+"/"+7+")");
				}
				ToastUtils.show(result.toString());
			}
		});
	}

}
