/*
 * Parses the body of a successful HTTP string response into a JsonMSG with fastjson and reads its
 * RES value; onFailure does nothing.
 */
package com.galtavo.homestead.d;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;

class JsonResponseCallback extends RequestCallBack<String>{
	 final AiTeMsgFragment owner;
	 JsonResponseCallback(AiTeMsgFragment owner) {
		    this.owner = owner;
			}

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JsonMSG res = JSON.parseObject(responseInfo.result, JsonMSG.class);
        res.getRES();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
