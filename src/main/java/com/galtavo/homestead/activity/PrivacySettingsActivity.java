/*
 * Shows five switches bound to the hide flags of the cached UserInfo and sends each user toggle to
 * account.do through HomesteadRequest. The switches are first set from the cached flags, and only
 * after that are the listeners attached, so the initial state fires no request. onCheckedChanged
 * sends a request only when a switch's new state differs from its cached flag. After a successful
 * response, setPrivacy updates the matching flag and stores the UserInfo back into
 * HomesteadApplication. After a network failure, it resets every switch from the cached flags, and
 * because those states then match the cache, the resets send no further request.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.request.HomesteadRequest;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.SwitchButton;
import com.galtavo.homestead.view.ToastUtils;

/**
 * 隐私设置界面
 */
public class PrivacySettingsActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Type ids are sent to the server as "typeid" and also choose which UserInfo flag setPrivacy
	 * updates.
	 */
	private final int POST = 1;
	private final int POSTBAR = 2;
	private final int COLLECTION = 3;
	private final int COMMENT = 4;
	private final int ZAN = 5;
	@ViewInject(R.id.post_switch)
	SwitchButton post_switch;
	@ViewInject(R.id.postbar_switch)
	SwitchButton postbar_switch;
	@ViewInject(R.id.collection_switch)
	SwitchButton collection_switch;
	@ViewInject(R.id.comment_switch)
	SwitchButton comment_switch;
	@ViewInject(R.id.zan_switch)
	SwitchButton zan_switch;
	UserInfo userInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		ViewUtils.inject(this);
		setTitleName("隐私设置");
		initView();
	}

	private void initView() {
		userInfo = HomesteadApplication.getUserInfo();
		// The postbar switch shows the home-hide flag, and the POSTBAR branch of setPrivacy writes
		// that same flag back.
		setCompoundButton(userInfo.getIsHomeHide(),postbar_switch);
		setCompoundButton(userInfo.getIsPostHide(),post_switch);
		setCompoundButton(userInfo.getIsCollectHide(),collection_switch);
		setCompoundButton(userInfo.getIsReplyHide(),comment_switch);
		setCompoundButton(userInfo.getIsLoveHihe(),zan_switch);
		// Attached only after the initial setChecked calls, so loading the saved state does not
		// reach onCheckedChanged.
		post_switch.setOnCheckedChangeListener(this);
		postbar_switch.setOnCheckedChangeListener(this);
		collection_switch.setOnCheckedChangeListener(this);
		comment_switch.setOnCheckedChangeListener(this);
		zan_switch.setOnCheckedChangeListener(this);		
	}
	
	final void setCompoundButton(boolean b,SwitchButton compoundButton){
		compoundButton.setChecked(b);
	}

	/**
	 * isOff is the requested switch state, switchButton is set to it again on success, and typeId
	 * selects the flag to update.
	 */
	private void setPrivacy(final boolean isOff,final SwitchButton switchButton ,final int typeId) {
		HomesteadRequest request = HomesteadRequest.getInstance(this);
		long timeStamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		RequestParamBuilder builder = new RequestParamBuilder();
		builder.putInt("accountid",
				HomesteadApplication.getUserInfo().getAccountId());
		// The client token is the MD5 of the client key plus the same timeStamp that is sent as
		// "timestamp".
		builder.putString("clienttoken", Md5Util.md5(HomesteadApplication
				.getUserInfo().getClientKey() + timeStamp));
		builder.putString("imeistr", DeviceUtils.getImei(this));
		builder.putBoolean("boolvalue", isOff);
		builder.putInt("typeid", typeId);
		builder.putInt("servicecode", 10101031);
		builder.putLong("timestamp", timeStamp);
		params.addBodyParameter("data",
				DataEncryptor.encrypt(builder.getValues()));
		request.post(request.appendHostUrl("account.do?"), params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// Restores all five switches from the cached flags. Each restored state
						// equals its flag, so the guard in onCheckedChanged sends nothing.
						setCompoundButton(userInfo.getIsHomeHide(),postbar_switch);
						setCompoundButton(userInfo.getIsPostHide(),post_switch);
						setCompoundButton(userInfo.getIsCollectHide(),collection_switch);
						setCompoundButton(userInfo.getIsReplyHide(),comment_switch);
						setCompoundButton(userInfo.getIsLoveHihe(),zan_switch);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JsonMSG msg = JSON.parseObject(
								responseInfo.result, JsonMSG.class);
						// A RES of 0 is treated as success. Any other value only shows the
						// server's ERRORMSG.
						if (msg.getRES() == 0) {
							setCompoundButton(isOff, switchButton);
							switch (typeId) {
							case POST:
								userInfo.setIsPostHide(isOff);
								break;
							case POSTBAR:
								userInfo.setISHomeHide(isOff);
								break;
							case COLLECTION:
								userInfo.setIsCollectHide(isOff);
								break;
							case COMMENT:
								userInfo.setIsReplyHide(isOff);
								break;
							case ZAN:
								userInfo.setIsLoveHihe(isOff);
								break;
							}
							// Writes the updated object back, so other screens reading the
							// application's UserInfo see the new flag.
							HomesteadApplication.setUserInfo(userInfo);
						}else {
							ToastUtils.show(msg.getERRORMSG());
						}
					}

				});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.post_switch:
			// Skips the request when the new state already matches the cache. This is how
			// programmatic resets avoid looping back into setPrivacy.
			if (isChecked!= userInfo.getIsPostHide()) {
				setPrivacy(isChecked, post_switch, POST);
			}
			break;
		case R.id.postbar_switch:
			if (isChecked!= userInfo.getIsHomeHide()) {
			setPrivacy(isChecked, postbar_switch, POSTBAR);
			}
			break;
		case R.id.collection_switch:
			if (isChecked!= userInfo.getIsCollectHide()) {
			setPrivacy(isChecked, collection_switch, COLLECTION);
			}
			break;
		case R.id.comment_switch:
			if (isChecked!= userInfo.getIsReplyHide()) {
			setPrivacy(isChecked, comment_switch, COMMENT);
			}
			break;
		case R.id.zan_switch:
			if (isChecked!= userInfo.getIsLoveHihe()) {
			setPrivacy(isChecked, zan_switch, ZAN);
			}
			break;

		default:
			break;
		}
	}

}
