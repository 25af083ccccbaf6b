/*
 * Maps the reply to a user-info update onto a ResultCallback outcome: RES 0 passes the raw
 * OutValue string with true, and any other RES passes ERRORMSG with false. Decoding exceptions and
 * HTTP failures both pass false with the same fixed message.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.alibaba.fastjson.JSON;

class UpdateUserInfoCallback extends RequestCallBack<String> {
    /**
     * May be null; every report checks it.
     */
    private final ResultCallback listener;

    UpdateUserInfoCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try{
            JsonMSG jsonMSG = JSON.parseObject(responseInfo.result,JsonMSG.class);
            if(jsonMSG.getRES()!=0){
                if(listener!=null){
                    listener.onReqResult(false,jsonMSG.getERRORMSG());
                }
            }else {
                if(listener!=null){
                    // OutValue is passed undecoded, so the listener receives the JSON text and
                    // must parse it itself if it needs fields.
                    listener.onReqResult(true,jsonMSG.getOutValue());
                }
            }
        }catch (Exception e){
            // Exceptions are logged, and the listener gets a failure.
            Logger.logError("HomesteadReqest", "------------updateUserInfo------------修改用户信息:" + e.toString());
            if(listener!=null){
                listener.onReqResult(false,"修改失败");
            }
        }
    }

    /**
     * HTTP failures are forwarded as false with the failure message.
     */
    @Override
    public void onFailure(HttpException e, String s) {
        if(listener!=null){
            listener.onReqResult(false,"修改失败");
        }
    }
}
