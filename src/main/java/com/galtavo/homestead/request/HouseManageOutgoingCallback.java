/*
 * Maps the reply to the house-management step-down request onto a ResultCallback. A network
 * failure gives false with a fixed message. A parsed reply gives true for RES 0 and false
 * otherwise, and the server's ERRORMSG is passed in both cases.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.json.util.JsonUtil;

class HouseManageOutgoingCallback extends RequestCallBack<String> {
    private final ResultCallback callback;

    HouseManageOutgoingCallback(ResultCallback callback) {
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
            // Any nonzero RES counts as failure, not just one particular code.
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
            // This only logs; a reply that cannot be parsed produces no callback at all.
            Logger.logError("HomesteadReqest", "-----------setHouserManageOutgoing-----宅务管理卸任:" + e.toString());
        }
    }
}
