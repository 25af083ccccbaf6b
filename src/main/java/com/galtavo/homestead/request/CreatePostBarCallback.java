/*
 * Handles the reply to a create request by reading the JsonMSG envelope first and then parsing its
 * OutValue string a second time into a RecommendPostBar for the listener. HTTP failures and any
 * exception during either parse report false with the same fixed message, so the listener cannot
 * tell the two apart by text.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.alibaba.fastjson.JSON;

/**
 * On RES 0, OutValue goes through JSON.parseObject with RecommendPostBar.class, and that result is passed
 * with true. Other RES values pass ERRORMSG.
 */
class CreatePostBarCallback  extends RequestCallBack<String> {
    /**
     * Receives each outcome; null is allowed, and every call to it is guarded.
     */
    private final ResultCallback listener;

    CreatePostBarCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try{
            JsonMSG jsonMSG = JSON.parseObject(responseInfo.result,JsonMSG.class);
            if(jsonMSG.getRES()!=0 && listener!=null){
                listener.onReqResult(false,jsonMSG.getERRORMSG());
            }else {
                // OutValue is itself a JSON string inside the envelope, so it needs its own parse;
                // a malformed OutValue throws into the catch.
                RecommendPostBar recommendPostBar = JSON.parseObject(jsonMSG.getOutValue(),RecommendPostBar.class);
                if(listener!=null){
                    listener.onReqResult(true,recommendPostBar);
                }
            }
        }catch (Exception e){
            // Exceptions are logged and reported to the listener as a failure.
            Logger.logError("HomesteadReqest", "------------createPostBar------------创建贴宅:" + e.toString());
            if(listener!=null){
                listener.onReqResult(false,"创建失败");
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if(listener!=null){
            listener.onReqResult(false,"创建失败");
        }
    }
}
