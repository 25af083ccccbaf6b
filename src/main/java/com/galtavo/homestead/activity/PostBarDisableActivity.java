/*
 * Lets a circle owner or manager ban a user from a circle. onCreate reads the circle id, target
 * account id and target name from the launching intent, then loads the current user and the circle
 * role data from HomesteadApplication. initView picks day or hour labels for the three duration
 * buttons based on that role. Two radio-group listeners then write the chosen duration code into
 * locktype and the chosen reason into lockreason. disable reads both fields, sends them in one
 * encrypted request through ApiClient.sendPostBlock, and closes the screen once the server reports
 * success.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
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
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;

/**
 * 类描述：圈子封禁
 */
public class PostBarDisableActivity extends BaseTitleActivity {

	@ViewInject(R.id.closuretime_rg)
	private RadioGroup closuretime_rg;
	@ViewInject(R.id.to_name)
	private TextView to_name;
	@ViewInject(R.id.small)
	private RadioButton small;
	@ViewInject(R.id.middle)
	private RadioButton middle;
	@ViewInject(R.id.big)
	private RadioButton big;
	@ViewInject(R.id.closurereason_rg)
	private RadioGroup closurereason_rg;
	@ViewInject(R.id.reason1)
	RadioButton reason1;
	@ViewInject(R.id.reason2)
	private RadioButton reason2;
	@ViewInject(R.id.reason3)
	private RadioButton reason3;
	@ViewInject(R.id.reason4)
	private RadioButton reason4;
	
	/**
	 * Duration code sent to the server. It is 4, 5 or 6 on the owner/GM day scale and 1, 2 or 3 on
	 * the manager hour scale. initView presets it to the "small" value so a ban can be sent
	 * without touching the duration buttons.
	 */
	int locktype;//锁定方式
	/**
	 * Stays null until a reason button is checked. disable refuses to send while this is empty.
	 */
	String lockreason;//锁定理由
	private String toName;
	UserInfo userInfo;
	PostBarStickData pStickData;
	private int taccountid;//被封者
	private int  postbarid;//圈子id
	


	private void initView() {
		to_name.setText(toName);
		// Manager level 1 or GM level 100 takes the day scale. For example, manager level 2 with
		// GM level 50 falls to the else branch, which shows hour labels and sets locktype to 1.
		if(pStickData.getManagerLevel() == 1|| userInfo.getGMLevel() == 100){
			//圈主
			locktype = 4;
			small.setText("1天");
			middle.setText("3天");
			big.setText("5天");
			
		}else if(pStickData.getManagerLevel() == 2){
			//管理员
			locktype = 1;
			small.setText("1小时");
			middle.setText("3小时");
			big.setText("5小时");
		}
		closuretime_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The same role test is repeated here so each button maps onto the scale
						// initView chose. For example, "middle" gives 5 for an owner and 2 for a
						// manager.
						switch (checkedId) {
						case R.id.small:
							if (pStickData.getManagerLevel() == 1|| userInfo.getGMLevel() == 100) {
								locktype = 4;
							} else {
								locktype = 1;
							}
							
							break;
						case R.id.middle:
							if (pStickData.getManagerLevel() == 1|| userInfo.getGMLevel() == 100) {
								locktype = 5;
							} else {
								locktype = 2;
							}
							break;
						case R.id.big:
							if (pStickData.getManagerLevel() == 1|| userInfo.getGMLevel() == 100) {
								locktype = 6;
							} else {
								locktype = 3;
							}
							
							break;
						}

					}
				});
		closurereason_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.reason1:
							 // The reason sent is the button's visible label, so changing the
							 // label text also changes what the server receives.
							 lockreason = reason1.getText().toString();
							break;
						case R.id.reason2:
							lockreason = reason2.getText().toString();
							break;
						case R.id.reason3:
							lockreason = reason3.getText().toString();
							break;
						case R.id.reason4:
							lockreason = reason4.getText().toString();
							break;
						}

					}
				});
	}
	
  
	 
    @OnClick(R.id.cancle)
	public void cancle(View v){
    	finish();
    }
    
    
    //确认封禁
    @OnClick(R.id.disable)
    public void disable(View v){
    	
    	if (TextUtils.isEmpty(lockreason)) {
    		ToastUtils.show("请选择封禁理由");
    		return;
        }
    	long timeStamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
    	RequestParamBuilder builder = new RequestParamBuilder();
    	builder.putString("faccountid", userInfo.getAccountId()+"");
    	// The token is the MD5 of the client key followed by timeStamp, and that same timeStamp is
    	// also sent as "timestamp". Both values must therefore come from this single reading of
    	// the clock.
    	builder.putString("clienttoken", Md5Util.md5(userInfo.getClientKey()+timeStamp));
    	builder.putString("imeistr", DeviceUtils.getImei(this));
    	builder.putString("taccountid", taccountid+"");
    	builder.putString("locktype", locktype+"");
    	builder.putString("lockreason", lockreason+"");
    	builder.putString("postbarid", postbarid+"");
    	builder.putInt("servicecode", 10102038);
    	builder.putLong("timestamp", timeStamp);
    	// Every field travels inside the single encrypted "data" body parameter.
    	params.addBodyParameter("data", DataEncryptor.encrypt(builder.getValues()));
    	ApiClient.sendPostBlock(params, new ResultCallback() {
			
			@Override
			public void onReqResult(boolean success, Object result) {
				if (success) {
					ToastUtils.show("操作成功");
					finish();
				}else {
					// On failure the server's message is shown and the screen stays open, so the
					// user can retry.
					ToastUtils.show(result.toString());
				}
				
			}
		});
    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postbar_disable);
		// -1 marks a missing extra. Either id missing triggers finish().
		postbarid = getIntent().getIntExtra("postbarid", -1);
		taccountid = getIntent().getIntExtra("taccountid", -1);
		toName = getIntent().getStringExtra("toname");
		if (postbarid == -1|| taccountid == -1) {
			finish();
		}
		setTitleName("封禁用户");
		// Views must be injected before initView runs, because initView sets text and listeners on
		// them.
		ViewUtils.inject(this);
		userInfo = HomesteadApplication.getUserInfo();
		pStickData = HomesteadApplication.getPostBarStickData();
		initView();
	}

}
