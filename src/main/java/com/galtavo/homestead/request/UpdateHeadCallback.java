/*
 * Maps the reply to the avatar update request onto a ResultCallback. A network failure gives false
 * with a fixed message, and a nonzero RES gives false with the server's ERRORMSG. RES 0 gives true
 * with OutValue passed unparsed.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.json.util.JsonUtil;

class UpdateHeadCallback extends RequestCallBack<String> {
    private final ResultCallback callback;

    UpdateHeadCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if (callback != null) {
            callback.onReqResult(false, "修改失败");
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
                    // The payload is OutValue as received, and the receiver interprets it.
                    callback.onReqResult(true, msg.getOutValue());
                }
            }
        } catch (Exception e) {
            // This only logs; a parse failure produces no callback.
            Logger.logError("HomesteadReqest", "------------updateHead------------修改头像:" + e.toString());
        }
    }
}
