/*
 * Receives a post's stick data after a system message of type 5 is tapped. It stores that data
 * application-wide, then opens the post details screen for the message's post id at floor 0.
 */
package com.galtavo.homestead.d;

import android.os.Bundle;

import com.galtavo.homestead.activity.PostBarDetailsActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.SystemMsg;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.view.ToastUtils;

class OpenPostCallback implements ResultCallback {

	final SystemMsgFragment fragment;
	private final SystemMsg msg;

	OpenPostCallback(SystemMsgFragment a, SystemMsg msg2) {
		this.fragment = a;
		this.msg = msg2;
	}

	@Override
	public void onReqResult(boolean success, Object object) {
		if (success) {
			// The response can arrive after the fragment has been detached, and without an
			// activity there is nothing to start the details screen from.
			if (fragment.getActivity() == null) return;
			PostBarStickData data = (PostBarStickData) object;
			HomesteadApplication.setPostBarStickData(data);

			// 前往详情页
			Bundle bundle = new Bundle();
			bundle.putSerializable("POSTID", msg.getPostId());
			bundle.putSerializable("POSTFLOOR", 0);
			ActivityNavigator.startActivityWithBundle(fragment.getActivity(),
					PostBarDetailsActivity.class, bundle);

		} else {
			ToastUtils.show("网络连接超时");
		}
	}
}
