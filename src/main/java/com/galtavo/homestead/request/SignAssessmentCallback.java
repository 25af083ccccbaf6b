/*
 * Converts the reply to the sign-in assessment request into one call on a ResultCallback. A
 * network failure or a parsing exception gives false with a fixed message, and a nonzero RES gives
 * false with the server's ERRORMSG. Otherwise OutValue is parsed as a single Assessment object and
 * passed on with true.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.Assessment;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.json.util.JsonUtil;

class SignAssessmentCallback extends RequestCallBack<String> {
    /**
     * Receiver of the result; it may be null, so each call on it is guarded.
     */
    private final ResultCallback callback;

    SignAssessmentCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if (callback != null) {
            callback.onReqResult(false, "网络请求失败");
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JsonMSG msg = JsonUtil.parseBean(responseInfo.result, JsonMSG.class);
            if (msg.getRES() != 0 && callback != null) {
                callback.onReqResult(false, msg.getERRORMSG());
            } else {
                // Unlike a list reply, OutValue maps straight onto one bean, with no inner array
                // key.
                Assessment assessment = JsonUtil.parseBean(msg.getOutValue(), Assessment.class);
                if (callback != null) {
                    callback.onReqResult(true, assessment);
                }
            }
        } catch (Exception e) {
            // Any exception while parsing is logged and reported to the callback as a failure.
            Logger.logError("HomesteadReqest", "-----------getSignAssessment-----------签到考核" + e.toString());
            if (callback != null) {
                callback.onReqResult(false, "数据解析失败");
            }
        }
    }
}
