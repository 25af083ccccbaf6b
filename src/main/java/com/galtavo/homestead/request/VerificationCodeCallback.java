/*
 * Reports the reply to the phone verification code request to a ResultCallback. A parsed reply
 * gives true for RES 0 and false otherwise, and the server's ERRORMSG is passed in both cases. A
 * network failure and a parsing exception both give false with the same fixed network-failure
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

class VerificationCodeCallback extends RequestCallBack<String> {
    private final ResultCallback callback;

    VerificationCodeCallback(ResultCallback callback) {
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
            // Any nonzero RES counts as failure.
            if (msg.getRES() != 0) {
                if (callback != null) {
                    callback.onReqResult(false, msg.getERRORMSG());
                }
            } else {
                if (callback != null) {
                    // Success carries ERRORMSG rather than OutValue, so the receiver gets only the
                    // server's text.
                    callback.onReqResult(true, msg.getERRORMSG());
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and the caller gets false with a fixed message.
            Logger.logError("HomesteadReqest", "------------getVerificationCode------------获取手机验证码:" + e.toString());
            if (callback != null) {
                callback.onReqResult(false, "网络请求失败");
            }
        }
    }
}
