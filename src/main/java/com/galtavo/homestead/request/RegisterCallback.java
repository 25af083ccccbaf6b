/*
 * Handles the register reply by decoding the JsonMSG envelope and then decoding OutValue into a
 * UserInfo object for the listener. Decoding exceptions and HTTP failures report false with two
 * different fixed messages, so the listener can tell a bad body from a failed request.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.alibaba.fastjson.JSON;

/**
 * On RES 0, OutValue goes through JSON.parseObject with UserInfo.class, and the result is passed with true.
 * Other RES values pass ERRORMSG with false.
 */
class RegisterCallback  extends RequestCallBack<String> {
    /**
     * May be null; every call to it is guarded.
     */
    private final ResultCallback listener;

    RegisterCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try{
            JsonMSG jsonMSG = JSON.parseObject(responseInfo.result,JsonMSG.class);
            if(jsonMSG.getRES()!=0 && listener!=null){
                listener.onReqResult(false,jsonMSG.getERRORMSG());
            }else {
                // OutValue carries the user record as its own JSON string, and a malformed one
                // throws into the catch below.
                UserInfo userInfo = JSON.parseObject(jsonMSG.getOutValue(),UserInfo.class);
                if(listener!=null){
                    listener.onReqResult(true,userInfo);
                }
            }
        }catch (Exception e){
            // Exceptions are logged and reported to the listener as false.
            Logger.logError("HomesteadReqest", "------------register------------注册:" + e.toString());
            if(listener!=null){
                listener.onReqResult(false,"数据解析失败");
            }
        }
    }

    /**
     * Reached when the request itself fails, before any body is decoded.
     */
    @Override
    public void onFailure(HttpException e, String s) {
        if(listener!=null){
            listener.onReqResult(false,"网络请求失败");
        }
    }
}
