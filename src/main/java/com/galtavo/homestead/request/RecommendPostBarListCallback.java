/*
 * Fetches recommended post bars. The envelope is decoded, OutValue is decoded into a JSON object,
 * and its ShowPBList array becomes a List of RecommendPostBar sent with true. Each failure reports
 * false: a non-zero RES passes ERRORMSG, an exception passes its toString text, and an HTTP
 * failure passes a fixed message.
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
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class RecommendPostBarListCallback  extends RequestCallBack<String> {
    private final ResultCallback listener;

    RecommendPostBarListCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try{
            JsonMSG jsonMSG = JSON.parseObject(responseInfo.result,JsonMSG.class);
            if(jsonMSG.getRES()!=0 && listener!=null){
                listener.onReqResult(false,jsonMSG.getERRORMSG());
            }else {
                // OutValue is a nested JSON string, so it is parsed on its own before ShowPBList
                // is read from it.
                JSONObject payload = JSON.parseObject(jsonMSG.getOutValue());
                // If payload is null, an exception is raised here, and the catch below logs
                // it and reports false to the listener.
                List<RecommendPostBar> recommendPostBarList = JSON.parseArray(payload.getString("ShowPBList"),RecommendPostBar.class);
                if(listener!=null)
                    listener.onReqResult(true,recommendPostBarList);
            }
        }catch (Exception e){
            // Logged, then reported to the listener as false.
            Logger.logError("HomesteadReqest", "------------getRecommendPostBarList------------获取推荐贴宅列表:" + e.toString());
            // The exception text itself becomes the listener's message, as in
            // HasPostBarListCallback, rather than a fixed string.
            if(listener!=null)
                listener.onReqResult(false,e.toString());
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if(listener!=null)
            listener.onReqResult(false,"网络连接失败");
    }
}
