package com.galtavo.homestead.d;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.view.ToastUtils;

/**
 * Handles the reply to setting the avatar. On RES 0 the new icon is shown and kept in the
 * application's user info; otherwise the server's message is shown.
 */
class AvatarUploadCallback extends RequestCallBack<String> {

	final UserFragment fragment;
	private final String iconurl;

	AvatarUploadCallback(UserFragment a, String iconurl) {
		this.fragment = a;
		this.iconurl = iconurl;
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
			HomesteadApplication.bitmapUtils.display(fragment.avatarView,
					DeviceUtils.getImageUrl(iconurl));
			ToastUtils.show("修改成功");
			HomesteadApplication.getUserInfo().setIconUrl(iconurl);
		}
	}
}
