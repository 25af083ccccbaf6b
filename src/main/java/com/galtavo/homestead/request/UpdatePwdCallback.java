/*
 * Maps the reply to an UpdatePwd request onto a boolean result: RES 0 passes true and any other
 * RES passes false, with ERRORMSG as the message either way. Decoding exceptions and HTTP failures
 * both pass false with the same fixed message, so the listener cannot tell them apart.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.alibaba.fastjson.JSON;

class UpdatePwdCallback extends RequestCallBack<String> {
    /**
     * Optional receiver; it is null-checked before every call.
     */
    private final ResultCallback listener;

    UpdatePwdCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try{
            // Only the envelope is decoded, and OutValue is not read here.
            JsonMSG jsonMSG = JSON.parseObject(responseInfo.result,JsonMSG.class);
            if(jsonMSG.getRES()!=0){
                if(listener!=null){
                    listener.onReqResult(false,jsonMSG.getERRORMSG());
                }
            }else {
                if(listener!=null){
                    listener.onReqResult(true,jsonMSG.getERRORMSG());
                }
            }
        }catch (Exception e){
            // Exceptions while handling the response are logged and reported as a failure.
            Logger.logError("HomesteadReqest", "------------updatePwd------------修改密码:" + e.toString());
            if(listener!=null){
                listener.onReqResult(false,"修改失败");
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if(listener!=null){
            listener.onReqResult(false,"修改失败");
        }
    }
}
