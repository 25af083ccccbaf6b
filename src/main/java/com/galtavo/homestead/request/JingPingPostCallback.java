/*
 * Loads a collection of posts. The JsonMSG envelope is parsed, its OutValue is parsed again as a
 * JSON object, and the NormalPostList field is read as an array of CardPost and sent to the
 * listener with true. A non-zero RES reports false with ERRORMSG, while HTTP failures and parse
 * exceptions report false with one fixed message.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class JingPingPostCallback  extends RequestCallBack<String> {
    /**
     * Receives the outcome; it may be null, and each call to it is guarded.
     */
    private final ResultCallback listener;

    JingPingPostCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try{
            JsonMSG jsonMSG = JSON.parseObject(responseInfo.result,JsonMSG.class);
            if(jsonMSG.getRES()!=0 && listener!=null){
                listener.onReqResult(false,jsonMSG.getERRORMSG());
            }else {
                // OutValue is a nested JSON string, so it needs its own parse before the list
                // field can be read.
                JSONObject payload = JSON.parseObject(jsonMSG.getOutValue());
                // This holds a List, not a Set. If payload is null, an exception is raised here
                // and the catch logs it and reports a failure.
                List<CardPost> cardPostSet = JSON.parseArray(payload.getString("NormalPostList"),CardPost.class);
                if(listener!=null){
                    listener.onReqResult(true,cardPostSet);
                }
            }
        }catch (Exception e){
            // Logged, then reported to the listener as a failure.
            Logger.logError("HomesteadReqest", "------------getJingPingPost------------获取精品贴集合:" + e.toString());
            if(listener!=null){
                listener.onReqResult(false,"获取数据失败");
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if(listener!=null){
            listener.onReqResult(false,"获取数据失败");
        }
    }
}
