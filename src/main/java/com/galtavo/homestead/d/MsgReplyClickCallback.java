/*
 * Runs after MsgFragment has fetched PostBarStickData for a tapped reply message. On success it
 * stores that data in HomesteadApplication and calls markMsgRead. It then opens
 * PostBarDetailsActivity for reply type 1 or ReplyFloorActivity for type 2; other types open
 * nothing. Both branches add the message id to the "key_msg_read_news" preference in the same
 * "@id" form and refresh the adapter. On failure the result's text is shown as a toast.
 */
package com.galtavo.homestead.d;

import android.os.Bundle;

import com.galtavo.homestead.activity.PostBarDetailsActivity;
import com.galtavo.homestead.activity.ReplyFloorActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.ReplyMsg;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.PrefsUtils;
import com.galtavo.homestead.view.ToastUtils;

class MsgReplyClickCallback implements ResultCallback {
	
	final MsgFragment fragment;
	
	private final ReplyMsg reply;
	
	@Override
	public void onReqResult(boolean isSuccess, Object result) {
		if (isSuccess) {
			// A detached fragment has no activity to start screens from, so the answer is dropped.
			if (fragment.getActivity() == null) return;

			PostBarStickData data = (PostBarStickData) result;
			HomesteadApplication.setPostBarStickData(data);
			fragment.markMsgRead(reply.getMsgId());
			if (reply.getReplyType() == 1) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("POSTID",
						reply.getPostId());
				// POSTFLOOR is one less than the message's floor; for example, floor 5 is sent as
				// 4.
				bundle.putInt("POSTFLOOR",
						reply.getPostFloor() - 1);
				ActivityNavigator.start(fragment.getActivity(),
						PostBarDetailsActivity.class, bundle);

				String readed = PrefsUtils.getString(fragment.getActivity(),
						"key_msg_read_news", "");
				if (!(readed + "@").contains("@" + reply.getMsgId() + "@")) {
					readed += "@" + reply.getMsgId();
					PrefsUtils.putString(fragment.getActivity(),
							"key_msg_read_news", readed);
					fragment.adapter.notifyDataSetChanged();
				}

			} else if (reply.getReplyType() == 2) {

				Bundle bundle = new Bundle();
				bundle.putSerializable("REPLYFLOORID",
						reply.getReplyId());
				// REPLYTIME is one millisecond before the reply time; for example, 1000 is sent as
				// 999.
				bundle.putLong("REPLYTIME", reply
						.getReplyTime() - 1L);
				bundle.putInt("FLOOR_INDEX", -1);
				bundle.putInt("CLICK_POST", 0);
				ActivityNavigator.start(fragment.getActivity(),
						ReplyFloorActivity.class, bundle);
				String readed = PrefsUtils.getString(fragment.getActivity(),
						"key_msg_read_news", "");
				if (!(readed + "@").contains("@" + reply.getMsgId() + "@")) {
					readed += "@" + reply.getMsgId();
					PrefsUtils.putString(fragment.getActivity(),
							"key_msg_read_news", readed);
					fragment.adapter.notifyDataSetChanged();
				}

			}
		} else {
			ToastUtils.show(result.toString());
		}
	}

	MsgReplyClickCallback(MsgFragment fragment, ReplyMsg reply) {
		this.fragment = fragment;
		this.reply = reply;
	}
}
