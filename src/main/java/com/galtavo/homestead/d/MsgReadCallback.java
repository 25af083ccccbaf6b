/*
 * Receives the answer to MsgFragment.markMsgRead and parses the body as a JsonMSG; neither branch
 * changes the list or the stored read ids.
 */
package com.galtavo.homestead.d;

import com.json.util.JsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;

class MsgReadCallback extends RequestCallBack<String> {
	
	final MsgFragment fragment;
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		JsonMSG jmsg = JsonUtil.fromJson(responseInfo.result, JsonMSG.class);
		jmsg.getRES();

	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	MsgReadCallback(MsgFragment fragment) {
		this.fragment = fragment;
	}
}
