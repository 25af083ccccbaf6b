/*
 * Reports the reply to the file upload request to a ResultCallback. A network failure gives false
 * with a fixed disconnect message, and a parsing exception gives false with a fixed parse-failure
 * message. A nonzero RES gives false with the server's ERRORMSG, and RES 0 gives true with
 * OutValue passed unparsed.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.json.util.JsonUtil;

class UploadFileCallback extends RequestCallBack<String> {
    private final ResultCallback callback;

    UploadFileCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if (callback != null) {
            callback.onReqResult(false, "网络连接断开");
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
                    // OutValue goes to the receiver as received, with no further parsing here.
                    callback.onReqResult(true, msg.getOutValue());
                }
            }
        } catch (Exception e) {
            // Parse exceptions are logged and reported to the callback as a failure.
            Logger.logError("HomesteadReqest", "------------uploadFile------------文件上传:" + e.toString());
            if (callback != null) {
                callback.onReqResult(false, "数据解析失败");
            }
        }
    }
}
