/*
 * Maps the reply to the house-management application audit request onto a ResultCallback. A
 * network failure gives false with a fixed message. A parsed reply gives false for a nonzero RES
 * and true for RES 0, with the server's ERRORMSG as the payload in both cases.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.json.util.JsonUtil;

class HouseManageApplyAuditCallback extends RequestCallBack<String> {
    private final ResultCallback callback;

    HouseManageApplyAuditCallback(ResultCallback callback) {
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
            // This only logs; no result reaches the callback when the reply cannot be parsed.
            Logger.logError("HomesteadReqest", "---------setHouserManageApplyAudi----------宅务管理申请审核:" + e.toString());
        }
    }
}
