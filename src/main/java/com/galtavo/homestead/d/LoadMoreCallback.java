/*
 * Handles a load-more reply for AiTeMsgFragment: it ends loading, appends the returned messages,
 * and turns load-more off with a no-more footer when the result is null or empty.
 */
package com.galtavo.homestead.d;

import com.galtavo.homestead.beans.AiTeMsg;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.view.ToastUtils;

import java.util.List;

final class LoadMoreCallback implements ResultCallback{

final	AiTeMsgFragment owner;
LoadMoreCallback(AiTeMsgFragment owner) {
	this.owner = owner;
}
	@Override
	public void onReqResult(boolean result, Object obj) {
		owner.listView.stopLoadMore();
		owner.listView.setPullLoadEnable(true);
		if(result){
			List<AiTeMsg> reslut =(List<AiTeMsg>) obj;
			if(reslut==null||reslut.size()==0){
				owner.listView.setfootText("没有更多了");
				owner.listView.setPullLoadEnable(false);
				return;
			}
			owner.msgs.addAll(reslut);
			owner.adapter.notifyDataSetChanged();
		}else{
			// Steps the page counter back so the next attempt asks for the same page again.
			owner.pageIndex--;
			ToastUtils.show("加载失败");
		}
	}
}
