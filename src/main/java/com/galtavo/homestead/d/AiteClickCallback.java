/*
 * Handles the reply to a request made when an @-mention entry is tapped: on success it stores the
 * returned PostBarStickData app-wide, calls the owner's loadMsgsByType with the mention's atId,
 * opens the screen the mention points to and records that atId as read. The target is chosen in
 * order: a positive nextId opens ReplyFloorActivity on the reply, else a positive replyId opens
 * PostBarDetailsActivity at that floor, else a positive postId opens the post at floor 0. On
 * failure it only shows a toast.
 */
package com.galtavo.homestead.d;

import android.os.Bundle;

import com.galtavo.homestead.activity.PostBarDetailsActivity;
import com.galtavo.homestead.activity.ReplyFloorActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.AiTeMsg;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.PrefsUtils;
import com.galtavo.homestead.view.ToastUtils;

class AiteClickCallback implements ResultCallback{
	final AiTeMsgFragment owner;
	private final AiTeMsg aiteMsg;
	AiteClickCallback(AiTeMsgFragment owner,AiTeMsg aiteMsg) {
		this.owner = owner;
		this.aiteMsg = aiteMsg;
	}
	@Override
	public void onReqResult(boolean result, Object obj) {
		if(result){
			// Stops here if the fragment is detached, since every later step needs its activity.
			if(owner.getActivity()==null) return;
			PostBarStickData data = (PostBarStickData)obj;
			HomesteadApplication.setPostBarStickData(data);
			owner.loadMsgsByType(aiteMsg.getAtId());
			if(aiteMsg.getNextId()>0){
				Bundle bundle = new Bundle();
				bundle.putSerializable("REPLYFLOORID", aiteMsg.getReplyId());
				bundle.putLong("REPLYTIME", aiteMsg.getNextTime()-1);
				bundle.putInt("FLOOR_INDEX", -1);
				bundle.putInt("CLICK_POST", 0);
				ActivityNavigator.start(owner.getActivity(), ReplyFloorActivity.class,bundle);
				// Read ids are stored as one "@"-joined string. Adding id 37 to "@12" gives
				// "@12@37", and this happens only when the id is not already stored.
				String string = PrefsUtils.getString(owner.getActivity(), "key_aite_read_news","");
				// Appending "@" lets the last stored id match too, and the "@" on both sides keeps
				// id 3 from matching inside 37.
				if(!(string+"@").contains("@"+aiteMsg.getAtId()+"@")){
					String read = string+"@"+aiteMsg.getAtId();
					PrefsUtils.putString(owner.getActivity(), "key_aite_read_news", read);
					owner.adapter.notifyDataSetChanged();
				}
			}else if(aiteMsg.getReplyId()>0){
				Bundle bundle = new Bundle();
				bundle.putSerializable("POSTID", aiteMsg.getPostId());
				// replyFloor is shifted down by one, so reply floor 3 is passed as POSTFLOOR 2.
				bundle.putInt("POSTFLOOR", aiteMsg.getReplyFloor()-1);
				ActivityNavigator.start(owner.getActivity(), PostBarDetailsActivity.class,bundle);
				String string = PrefsUtils.getString(owner.getActivity(), "key_aite_read_news","");
				if(!(string+"@").contains("@"+aiteMsg.getAtId()+"@")){
					String read = string+"@"+aiteMsg.getAtId();
					PrefsUtils.putString(owner.getActivity(), "key_aite_read_news", read);
					owner.adapter.notifyDataSetChanged();
				}
			}else if(aiteMsg.getPostId()>0){
				Bundle bundle = new Bundle();
				bundle.putSerializable("POSTID", aiteMsg.getPostId());
				bundle.putInt("POSTFLOOR",0);
				ActivityNavigator.start(owner.getActivity(), PostBarDetailsActivity.class,bundle);
				String string = PrefsUtils.getString(owner.getActivity(), "key_aite_read_news","");
				if(!(string+"@").contains("@"+aiteMsg.getAtId()+"@")){
					String read = string+"@"+aiteMsg.getAtId();
					PrefsUtils.putString(owner.getActivity(), "key_aite_read_news", read);
					owner.adapter.notifyDataSetChanged();
				}
			}
		}else{
			ToastUtils.show("网络连接超时");
		}
	}
}
