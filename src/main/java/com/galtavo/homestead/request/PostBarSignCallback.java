/*
 * Handles the PostBarSign reply. After the envelope's RES is checked, OutValue is decoded into a
 * PostBarStickData object for the listener. HTTP failures and any exception during decoding both
 * yield false with the same fixed message.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.alibaba.fastjson.JSON;

/**
 * On RES 0, OutValue goes through JSON.parseObject with PostBarStickData.class, the same type
 * PostBarStickDataCallback delivers, and the result is passed with true.
 */
class PostBarSignCallback extends RequestCallBack<String> {
    private final ResultCallback listener;

    PostBarSignCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try{
            JsonMSG jsonMSG = JSON.parseObject(responseInfo.result,JsonMSG.class);
            // RES 0 marks success in the envelope; any other value sends ERRORMSG with false.
            if(jsonMSG.getRES()!=0 && listener!=null){
                listener.onReqResult(false,jsonMSG.getERRORMSG());
            }else {
                // A malformed OutValue throws here and is handled by the catch, so the listener
                // gets no partly decoded object.
                PostBarStickData postBarStickData = JSON.parseObject(jsonMSG.getOutValue(), PostBarStickData.class);
                if(listener!=null){
                    listener.onReqResult(true,postBarStickData);
                }
            }
        }catch (Exception e){
            // Exceptions are logged, then the listener gets false with a fixed message.
            Logger.logError("HomesteadReqest", "------------PostBarSign------------贴宅签到:" + e.toString());
            if(listener!=null){
                listener.onReqResult(false,"签到失败");
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if(listener!=null){
            listener.onReqResult(false,"签到失败");
        }
    }
}
