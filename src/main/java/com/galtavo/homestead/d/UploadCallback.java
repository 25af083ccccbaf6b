/*
 * Handles the avatar file upload. A zero result code passes the server's returned value to
 * updateAvatar, which sends the second request that sets the account's avatar. Any other code
 * shows the server's error message.
 */
package com.galtavo.homestead.d;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.view.ToastUtils;

class UploadCallback extends RequestCallBack<String>{

	final UserFragment fragment;
	UploadCallback(UserFragment a) {
		this.fragment = a;
	}
	
	@Override
	public void onFailure(HttpException error, String message) {
		ToastUtils.show("网络请求超时");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {

		JsonMSG msg = JSON.parseObject(response.result, JsonMSG.class);
		if (msg.getRES() != 0) {
			ToastUtils.show(msg.getERRORMSG());
		} else {
			fragment.updateAvatar(msg.getOutValue());
		}
	}
}
