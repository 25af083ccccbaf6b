/*
 * Shows one post bar's details, taken from the intent that opened the screen, and lets the user
 * toggle membership of it. onCreate reads the PostBarStickData extra and finishes at once if it is
 * missing. It then sets up the image loader and injects the views before initView fills them. The
 * guanzhu click handler builds an encrypted request whose fields depend on the current member
 * state. Its callback either flips that state, the button background and the follow count, or
 * toasts the message it was given.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;

public class SeePostbarInfoActivity extends BaseTitleActivity {
	
	@ViewInject(R.id.head)
	private ImageView head;
	@ViewInject(R.id.guanzhu)
	private TextView guanzhu;
	@ViewInject(R.id.jinba)
	private TextView jinba;
	@ViewInject(R.id.post_name)
	private TextView post_name;
	@ViewInject(R.id.postbar_Summary)
	private TextView postbar_Summary;
	@ViewInject(R.id.post_count)
	private TextView post_count;
	@ViewInject(R.id.follow_count)
	private TextView follow_count;
	
	/**
	 * Bar data from the intent; initView and the click handler read it, and the request callbacks
	 * change it so the screen stays in step without reloading.
	 */
	PostBarStickData pStickData;
	private BitmapUtils bitmapUtils;
	private UserInfo userInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pStickData = (PostBarStickData) getIntent().getSerializableExtra("PSTICKDATA");
		if(pStickData ==null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_see_postbar_info);
		setTitleName(pStickData.getPostBarName()+"宅");
		userInfo = HomesteadApplication.getUserInfo();
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.defaut_bg);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.defaut_bg);
		// Injection fills the @ViewInject fields, so it must run after setContentView and before
		// initView, or those fields are still null.
		ViewUtils.inject(this);
		initView();
	}
	private void initView() {
		// Member states 0 and 1 pick the two button styles; any other value leaves the layout's
		// own background and makes the click handler do nothing.
		if(pStickData.getMemberState()==0) {
			guanzhu.setBackgroundResource(R.drawable.style_status_button_normal);
		} else if(pStickData.getMemberState()==1) {
			guanzhu.setBackgroundResource(R.drawable.style_status_button_selected);
		}
		// The icon name is turned into a URL, and the loader shows defaut_bg while loading or if
		// the load fails.
		String head_url = DeviceUtils.getIconUrl(pStickData.getPostBarIcon());
		bitmapUtils.display(head, head_url);
		
		post_name.setText(pStickData.getPostBarName());
		postbar_Summary.setText(pStickData.getPostBarSummary());
		// Concatenating with an empty string hands setText text rather than a number.
		post_count.setText(""+pStickData.getPostsCount());
		follow_count.setText(""+pStickData.getFollowCount());
	}
	@OnClick(R.id.guanzhu)
	public void guanzhu(View view) {
		// One timestamp goes both into the MD5 client token and into the timestamp field, so the
		// two values sent agree.
		String timestamp = System.currentTimeMillis()+"";
		if(pStickData.getMemberState()==0) {
			RequestParams requestParams = new RequestParams();
			KeyValueStore postparams = new RequestParamBuilder();
			postparams.putString("accountid", userInfo.getAccountId());
			postparams.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + timestamp));
			postparams.putString("postbarid",pStickData.getPostBarID()+"");
			postparams.putString("imeistr",
					DeviceUtils.getImei(this));
			// State 0 sends service code 10102006 through ApiClient.unfollowPostBar; the state 1
			// branch sends 10102005 through followPostBar and also adds the nickname.
			postparams.putInt("servicecode", 10102006);
			postparams.putString("timestamp", timestamp);
			// All fields are encrypted together into a single "data" body parameter instead of
			// being sent as separate form fields.
			requestParams.addBodyParameter("data",
					DataEncryptor.encrypt(postparams.getValues()));
			ApiClient.unfollowPostBar(requestParams , new ResultCallback() {
				@Override
				public void onReqResult(boolean isSuccess, Object ob) {
					if(isSuccess) {
						// On success the state becomes 1 and the count drops by one, e.g. 12 shows
						// as 11, so the next click takes the other branch.
						pStickData.setMemberState(1);
						guanzhu.setBackgroundResource(R.drawable.style_status_button_selected);
						pStickData.setFollowCount(pStickData.getFollowCount()-1);
						follow_count.setText(""+pStickData.getFollowCount());
					} else {
						// The failure path calls toString on ob, so it needs the callback to pass
						// a non-null object when isSuccess is false.
						ToastUtils.show(ob.toString());
					}
				}
			});
		} else if(pStickData.getMemberState()==1) {
			RequestParams requestParams = new RequestParams();
			KeyValueStore postparams = new RequestParamBuilder();
			postparams.putString("nickname", userInfo.getNickName());
			postparams.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + timestamp));
			postparams.putString("accountid", userInfo.getAccountId()+"");
			postparams.putString("postbarid",pStickData.getPostBarID()+"");
			postparams.putString("imeistr",
					DeviceUtils.getImei(this));
			postparams.putInt("servicecode", 10102005);
			postparams.putString("timestamp", timestamp);
			requestParams.addBodyParameter("data",
					DataEncryptor.encrypt(postparams.getValues()));
			ApiClient.followPostBar(requestParams, new ResultCallback() {
				@Override
				public void onReqResult(boolean isSuccess, Object ob) {
					if(isSuccess) {
						// Mirror of the first branch: the state returns to 0 and the count rises
						// by one, e.g. 11 back to 12.
						pStickData.setMemberState(0);
						guanzhu.setBackgroundResource(R.drawable.style_status_button_normal);
						pStickData.setFollowCount(pStickData.getFollowCount()+1);
						follow_count.setText(""+pStickData.getFollowCount());
					} else {
						ToastUtils.show(ob.toString());
					}
				}
			});
		}
	}
	@OnClick(R.id.jinba)
	public void jinba(View view) {
		finish();
	}
	
}
