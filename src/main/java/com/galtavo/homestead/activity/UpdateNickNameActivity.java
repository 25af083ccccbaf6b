/*
 * Lets the signed-in user edit their nickname and submit it to the server. initView fills the
 * field from the shared UserInfo. The submit handler checks the text and packs an encrypted
 * request; only when the server reports success does it update that same UserInfo object, store it
 * back and close the screen.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;

public class UpdateNickNameActivity extends BaseActivity{
	@ViewInject(R.id.et_nickName)
	private EditText et_nickName;
	UserInfo userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_nickname);
		ViewUtils.inject(this);
		initView();
	}
	
	private void initView() {
		userInfo = HomesteadApplication.getUserInfo();
		et_nickName.setText(userInfo.getNickName());
		et_nickName.setSelection(et_nickName.getText().length());
	}

	@OnClick(R.id.Back)
	public void back(View v) {
		finish();
	}
	
	@OnClick(R.id.right_bt)
	public void startJump(View v) {
		final String nickName = et_nickName.getText().toString();
		// The unchanged check runs first, so if the stored nickname is empty and the field is
		// empty, the user sees 未修改昵称 rather than 昵称不能为空.
		if (nickName.equals(userInfo.getNickName())) {
			ToastUtils.show("未修改昵称");
		} else if(TextUtils.isEmpty(nickName)){
			ToastUtils.show("昵称不能为空");
		} else {
			RequestParams param = new RequestParams();
	    	String timestamp = System.currentTimeMillis()+"";
			KeyValueStore info = new RequestParamBuilder();
			info.putString("accountid",userInfo.getAccountId()+"");
			// The token is an MD5 of the client key joined with the same timestamp string that is
			// also sent as timestamp, so the token and the sent value match.
			info.putString("clienttoken",Md5Util.md5(userInfo.getClientKey()+timestamp));
			info.putString("newname",nickName);
			info.putString("imeistr",DeviceUtils.getImei(this));
			info.putInt("servicecode",10101012);
			info.putString("timestamp",timestamp);
	    	// All fields travel as one encrypted data body parameter rather than as separate form
	    	// fields.
	    	param.addBodyParameter("data",DataEncryptor.encrypt(info.getValues()));
	    	ApiClient.updateNickName(param, new ResultCallback() {

				@Override
				public void onReqResult(boolean isSuccess, Object data) {
					ToastUtils.show(data.toString());
					if (isSuccess) {
						// The rename is counted against the remaining allowance locally, then the
						// whole UserInfo is written back so the new name is what later reads of it
						// return.
						userInfo.setUpdateNameCount(userInfo.getUpdateNameCount()-1);
						userInfo.setNickName(nickName);
						HomesteadApplication.setUserInfo(userInfo);
						finish();
					}
				}
			});
		}
	}
	
}
