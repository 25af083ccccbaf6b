/*
 * Handles a pull-to-refresh reply for the owning AiTeMsgFragment: it stops the refresh state,
 * replaces the messages with the result, turns load-more off when nothing came back, and after
 * loading data posts RefreshDoneRunnable to the UI thread. On failure the old messages stay and a
 * toast is shown.
 */
package com.galtavo.homestead.d;

import com.galtavo.homestead.beans.AiTeMsg;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

import java.util.List;

final class GroomRefreshCallback implements ResultCallback{
	final AiTeMsgFragment owner;
	GroomRefreshCallback(AiTeMsgFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onReqResult(boolean result, Object obj) {
		
	owner.listView.stopRefresh();
	if(result){
		owner.msgs.clear();
		List<AiTeMsg> reslut =(List<AiTeMsg>) obj;
		if(reslut==null||reslut.size()==0){
			owner.listView.setfootText("没有更多了");
			owner.listView.setPullLoadEnable(false);
			owner.adapter.notifyDataSetChanged();
			return;
		}
		owner.listView.setPullLoadEnable(true);
		owner.msgs.addAll(reslut);
		owner.adapter.notifyDataSetChanged();
		if(owner.getActivity()!=null)
			owner.getActivity().runOnUiThread(new RefreshDoneRunnable(this));
	}else{
		ToastUtils.show("刷新失败");
	}
	}

}
