/*
 * Maps the reply to the nickname update request onto a ResultCallback. A network failure gives
 * false with a fixed timeout message. A parsed reply gives true for RES 0 and false otherwise,
 * with the server's ERRORMSG as the payload both times.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.json.util.JsonUtil;

class UpdateNickNameCallback extends RequestCallBack<String> {
    private final ResultCallback callback;

    UpdateNickNameCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if (callback != null) {
            callback.onReqResult(false, "网络链接超时");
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
                    // Success also carries ERRORMSG, the server's text, rather than OutValue.
                    callback.onReqResult(true, msg.getERRORMSG());
                }
            }
        } catch (Exception e) {
            // This only logs; when parsing fails the callback is not called.
            Logger.logError("HomesteadReqest", "------------UpdateNickName------------修改昵称:" + e.toString());
        }
    }
}
