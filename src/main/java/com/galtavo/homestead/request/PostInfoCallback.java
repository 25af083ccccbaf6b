/*
 * Fetches one post. The JsonMSG envelope is decoded, its OutValue is decoded a second time into a
 * single CardPost, and that object goes to the listener with true. A non-zero RES reports ERRORMSG
 * with false, while HTTP failures and decoding exceptions both report false with the same fixed
 * text.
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

/**
 * On RES 0, OutValue goes through JSON.parseObject with CardPost.class, and the single result is passed with
 * true. Other RES values pass ERRORMSG.
 */
class PostInfoCallback extends RequestCallBack<String> {
    /**
     * May be null; each report checks it first.
     */
    private final ResultCallback listener;

    PostInfoCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try{
            JsonMSG jsonMSG = JSON.parseObject(responseInfo.result,JsonMSG.class);
            if(jsonMSG.getRES()!=0 && listener!=null){
                listener.onReqResult(false,jsonMSG.getERRORMSG());
            }else {
                // Unlike the list callbacks, OutValue maps straight to one object, with no
                // wrapping field to read.
                CardPost cardPost = JSON.parseObject(jsonMSG.getOutValue(),CardPost.class);
                if(listener!=null){
                    listener.onReqResult(true,cardPost);
                }
            }
        }catch (Exception e){
            // Exceptions are logged, and the listener gets a failure.
            Logger.logError("HomesteadReqest", "------------getPostInfo------------根据id获取帖子信息:" + e.toString());
            if(listener!=null){
                listener.onReqResult(false,"网络连接超时");
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if(listener!=null){
            listener.onReqResult(false,"网络连接超时");
        }
    }
}
