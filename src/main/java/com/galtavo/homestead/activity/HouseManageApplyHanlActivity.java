/*
 * Shows one management-role application passed in the intent and lets the current user agree to it
 * or refuse it. onCreate finishes at once without an application, otherwise injects views and
 * fills the labels from it. The two buttons send the same encrypted request, with the user and
 * post bar read from the application in initView, and differ only in the reqtype value. The reply
 * text is shown in a toast whatever its outcome.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.HouseManageApply;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;

public class HouseManageApplyHanlActivity extends BaseTitleActivity {

	@ViewInject(R.id.niName)
	private TextView niName;
	@ViewInject(R.id.apply_time)
	private TextView apply_time;
	@ViewInject(R.id.apply_place)
	private TextView apply_place;
	@ViewInject(R.id.apply_reason)
	private TextView apply_reason;

	private HouseManageApply houseManageApply;
	private UserInfo userInfo;
	/**
	 * Read once in initView; both buttons take the post bar id from it.
	 */
	private PostBarStickData pStickData;
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);  
	    setContentView(R.layout.activity_housemanage_apply_hanl);
	    // Without a serialized application extra, the screen finishes before injection or any view
	    // access, so the rest of the class can assume houseManageApply is non-null.
	    houseManageApply=(HouseManageApply) getIntent().getSerializableExtra("HOUSEMANAGEAPPLY");
	    if(houseManageApply==null){
	    	finish();
	    	return;
	    }
	    ViewUtils.inject(this);
	    setTitleName("申请处理");
	    initView();
	}  
	private void initView(){
		userInfo=HomesteadApplication.getUserInfo();
		pStickData=HomesteadApplication.getPostBarStickData();
		niName.setText("申请用户: "+houseManageApply.getNickName());
		// The apply time is treated as seconds and scaled to milliseconds; the 1000L keeps the
		// product a long, so 1500000000 s becomes 1500000000000 ms without int overflow.
		apply_time.setText("申请时间: "+ DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", houseManageApply.getApplyTime()*1000L));
		apply_place.setText("申请职位: "+houseManageApply.getGoalName());
		apply_reason.setText("申请理由: "+houseManageApply.getApplyReason());
	}
	@OnClick(R.id.bfagree)
	public void OnBtAgree(View view){
		// One timestamp is used for both the clienttoken hash and the "timestamp" field so they
		// match.
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore paramBuilder = new RequestParamBuilder();

		paramBuilder.putString("accountid",userInfo.getAccountId() );
		paramBuilder.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + timestamp));
		paramBuilder.putString("postbarid",pStickData.getPostBarID());
		paramBuilder.putString("imeistr", DeviceUtils.getImei(this));
		paramBuilder.putInt("applyid", houseManageApply.getApplyId());
		// reqtype 1 is what distinguishes agreeing from refusing, which sends 2; every other field
		// is identical.
		paramBuilder.putInt("reqtype", 1);
		paramBuilder.putInt("servicecode", 10102054);
		paramBuilder.putLong("timestamp", timestamp);

		params.addBodyParameter("data", DataEncryptor.encrypt(paramBuilder.getValues()));
			ApiClient.handleManageApply(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean success, Object result) {
					// The toast shows the result text whether or not success is true.
					ToastUtils.show(result.toString());
				}
			});
	}
	@OnClick(R.id.bfrefuse)
	public void OnBtRefuse(View view){
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore paramBuilder = new RequestParamBuilder();

		paramBuilder.putString("accountid",userInfo.getAccountId() );
		paramBuilder.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + timestamp));
		paramBuilder.putString("postbarid",pStickData.getPostBarID());
		paramBuilder.putString("imeistr", DeviceUtils.getImei(this));
		paramBuilder.putInt("applyid", houseManageApply.getApplyId());
		// reqtype 2 marks the refusal; the rest mirrors OnBtAgree.
		paramBuilder.putInt("reqtype", 2);
		paramBuilder.putInt("servicecode", 10102054);
		paramBuilder.putLong("timestamp", timestamp);

		params.addBodyParameter("data", DataEncryptor.encrypt(paramBuilder.getValues()));
			ApiClient.handleManageApply(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean success, Object result) {
					ToastUtils.show(result.toString());
				}
			});

	}
}
