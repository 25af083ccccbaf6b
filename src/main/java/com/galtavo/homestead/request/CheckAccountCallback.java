/*
 * Reports the reply to the account check request to a ResultCallback. Any reply that parses is
 * passed whole as a JsonMSG with true, whatever its RES, so the receiver must read RES and
 * ERRORMSG itself. A network failure and a parse exception both give false with the same fixed
 * message.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.json.util.JsonUtil;

class CheckAccountCallback extends RequestCallBack<String> {
    private final ResultCallback callback;

    CheckAccountCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if (callback != null) {
            callback.onReqResult(false, "登录失败");
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // There is no RES check here, so true only means the body parsed into a JsonMSG.
            JsonMSG msg = JsonUtil.parseBean(responseInfo.result, JsonMSG.class);
            if (callback != null) {
                callback.onReqResult(true, msg);
            }
        } catch (Exception e) {
            // A parse exception is logged and reported as false with the fixed failure message.
            Logger.logError("HomesteadReqest", "------------checkAccount------------检测手机号是否注册:" + e.toString());
            if (callback != null) {
                callback.onReqResult(false, "登录失败");
            }
        }
    }
}
