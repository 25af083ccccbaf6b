/*
 * Fetches the TopPosts list. The envelope is decoded, OutValue is decoded into a JSON object, and
 * its NormalPostList array becomes a List of CardPost sent with true. A non-zero RES passes
 * ERRORMSG with false, a decoding exception passes a fixed message, and an HTTP failure passes the
 * library's failure string s unchanged.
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

class TopPostsCallback  extends RequestCallBack<String> {
    /**
     * May be null; all calls to it are guarded.
     */
    private final ResultCallback listener;

    TopPostsCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try{
            JsonMSG jsonMSG = JSON.parseObject(responseInfo.result,JsonMSG.class);
            if(jsonMSG.getRES()!=0 && listener!=null){
                listener.onReqResult(false,jsonMSG.getERRORMSG());
            }else {
                // OutValue is a JSON string nested in the envelope. If it decodes to null, the
                // getString call below throws and the catch reports failure.
                JSONObject payload = JSON.parseObject(jsonMSG.getOutValue());
                List<CardPost> normalPostList = JSON.parseArray(payload.getString("NormalPostList"),CardPost.class);
                if(listener!=null){
                    listener.onReqResult(true,normalPostList);
                }
            }
        }catch (Exception e){
            // Exceptions here are logged, and the listener gets a failure.
            Logger.logError("HomesteadReqest", "------------getTopPosts------------获取置顶贴子:" + e.toString());
            if(listener!=null){
                listener.onReqResult(false,"数据解析失败");
            }
        }
    }

    /**
     * HTTP failures are forwarded to the listener as a failed result.
     */
    @Override
    public void onFailure(HttpException e, String s) {
        if(listener!=null){
            listener.onReqResult(false,s);
        }
    }
}
