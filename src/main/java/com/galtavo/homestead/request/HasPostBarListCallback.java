/*
 * Fetches the list of followed post bars. The JsonMSG envelope's OutValue is parsed as a JSON
 * object, and its ShowPBList field is parsed as an array of RecommendPostBar, which goes to the
 * listener with true. A null OutValue object reports false with ERRORMSG, an exception reports
 * false with the exception text, and an HTTP failure reports false with a fixed message.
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

class HasPostBarListCallback  extends RequestCallBack<String> {
    private final ResultCallback listener;

    HasPostBarListCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try{
            JsonMSG jsonMSG = JSON.parseObject(responseInfo.result,JsonMSG.class);
            if(jsonMSG.getRES()!=0 && listener!=null){
                listener.onReqResult(false,jsonMSG.getERRORMSG());
            }else {
                // This is a two-stage parse: OutValue is a JSON string whose object carries the
                // list under ShowPBList.
                JSONObject payload = JSON.parseObject(jsonMSG.getOutValue());
                // Checking for null here keeps the getString call below from throwing, so an empty
                // payload reaches the listener as ERRORMSG rather than as an exception string.
                if(payload==null){
                    if(listener!=null)
                        listener.onReqResult(false,jsonMSG.getERRORMSG());
                }else {
                    List<RecommendPostBar> recommendPostBarList = JSON.parseArray(payload.getString("ShowPBList"),RecommendPostBar.class);
                    if(listener!=null){
                        listener.onReqResult(true,recommendPostBarList);
                    }
                }
            }
        }catch (Exception e){
            // Any exception, including one raised while reading the payload, is logged and
            // reported to the listener as a failure.
            Logger.logError("HomesteadReqest", "------------getHasPostBarList------------获取已关注贴宅列表:" + e.toString());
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
