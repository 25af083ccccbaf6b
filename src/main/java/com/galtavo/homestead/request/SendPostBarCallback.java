/*
 * Maps the reply to a send-post request onto a boolean result: RES 0 passes true and any other RES
 * passes false, with ERRORMSG as the message in both cases. OutValue is not read. Decoding
 * exceptions and HTTP failures report false with two different fixed messages.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.alibaba.fastjson.JSON;

class SendPostBarCallback  extends RequestCallBack<String> {
    /**
     * Optional; each report checks it for null.
     */
    private final ResultCallback listener;

    SendPostBarCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try{
            // Only the envelope is decoded, and a body that does not parse throws into the catch.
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
            // Exceptions are logged and reported to the listener as false.
            Logger.logError("HomesteadReqest", "------------sendPostBar------------发表帖子:" + e.toString());
            if(listener!=null){
                listener.onReqResult(false,"数据解析失败");
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if(listener!=null){
            listener.onReqResult(false,"网络连接断开");
        }
    }
}
