/*
 * Handles the result of a bar follow request. On success it hides the given image view. On failure
 * it shows the result object's text as a toast.
 */
package com.galtavo.homestead.adapter;

import android.view.View;
import android.widget.ImageView;

import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

class FollowCallback implements ResultCallback {
	final BarFollowListener listener;
	private final ImageView target;

	FollowCallback(BarFollowListener listener, ImageView target) {
		this.listener = listener;
		this.target = target;
	}
	
	@Override
	public void onReqResult(boolean success, Object resObj) {
		if (success) {
			target.setVisibility(View.GONE);
		} else {
			ToastUtils.show(resObj.toString());
		}
	}
}
