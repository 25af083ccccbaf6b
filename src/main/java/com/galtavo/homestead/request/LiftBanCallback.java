/*
 * Maps the reply to the lift-ban request for a member onto a ResultCallback. A network failure
 * gives false with a fixed message. A parsed reply gives true for RES 0 and false otherwise, and
 * the server's ERRORMSG is the payload both times.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.json.util.JsonUtil;

class LiftBanCallback extends RequestCallBack<String> {
    private final ResultCallback callback;

    LiftBanCallback(ResultCallback callback) {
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
            // RES 0 is success; any other value counts as failure.
            if (msg.getRES() != 0) {
                if (callback != null) {
                    callback.onReqResult(false, msg.getERRORMSG());
                }
            } else {
                if (callback != null) {
                    callback.onReqResult(true, msg.getERRORMSG());
                }
            }
        } catch (Exception e) {
            // This only logs; when parsing fails the callback is never called.
            Logger.logError("HomesteadReqest", "--------------setLiftTheBan------ 成员解封:" + e.toString());
        }
    }
}
