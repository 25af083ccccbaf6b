/*
 * Completes a daily sign-in request. On a zero result code it credits the returned points to the
 * fragment's user record, saves the record application-wide and locks the sign-in button. On a
 * server error or a network failure it makes the button clickable again.
 */
package com.galtavo.homestead.d;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.view.ToastUtils;

class SignInCallback extends RequestCallBack<String>{

	final UserFragment fragment;
	/**
	 * Milliseconds at which sign-in was requested, later stored as the user's sign date in
	 * seconds.
	 */
	private final long clickTime;
	
	SignInCallback(UserFragment a, long time) {
		this.fragment = a;
		this.clickTime = time;
	}
	
	@Override
	public void onFailure(HttpException error, String message) {
		ToastUtils.show("签到失败");
		fragment.signInView.setClickable(true);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		JsonMSG msg = JSON.parseObject(response.result, JsonMSG.class);
		if (msg.getRES() != 0) {
			ToastUtils.show(msg.getERRORMSG());
			fragment.signInView.setClickable(true);
		} else {
			// Example: an out value of "5.7" adds 5.7 to total cash but only 5 to web cash and to
			// the toast, because the int cast truncates.
			float points = Float.parseFloat(msg.getOutValue());
			fragment.currentUser.setTotalCash(fragment.currentUser.getTotalCash()
					+ points);
			fragment.currentUser.setWebCash(fragment.currentUser.getWebCash() + (int) points);
			// Stored in seconds, e.g. 12345678 ms becomes 12345; UserFragment.onResume multiplies
			// it back by 1000 before comparing days.
			fragment.currentUser.setSignDate(clickTime / 1000);
			HomesteadApplication.setUserInfo(fragment.currentUser);
			int webCash = (int) points;
			ToastUtils.show("今日签到获得胖次" + webCash);
			fragment.signInView.setBackgroundResource(R.drawable.user_signin_s);
			fragment.signInView.setClickable(false);
		}
	}
}
