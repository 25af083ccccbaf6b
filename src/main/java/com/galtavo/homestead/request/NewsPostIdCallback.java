/*
 * Reports the reply to the news-post segment id request to a ResultCallback. A nonzero RES gives
 * false with the server's ERRORMSG, and RES 0 gives true with OutValue passed as it is. A network
 * failure and a parsing exception both give false with the same fixed network-failure message, so
 * the receiver cannot tell those two cases apart.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.json.util.JsonUtil;

class NewsPostIdCallback extends RequestCallBack<String> {
    private final ResultCallback callback;

    NewsPostIdCallback(ResultCallback callback) {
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
            if (msg.getRES() != 0) {
                if (callback != null) {
                    callback.onReqResult(false, msg.getERRORMSG());
                }
            } else {
                if (callback != null) {
                    // OutValue is handed over unparsed; reading the id from it is left to the
                    // receiver.
                    callback.onReqResult(true, msg.getOutValue());
                }
            }
        } catch (Exception e) {
            // Exceptions are logged, then the callback gets false with a fixed message.
            Logger.logError("HomesteadReqest", "---------getNewsPostId----------获取资讯帖子分段id:" + e.toString());
            if (callback != null) {
                callback.onReqResult(false, "网络请求失败");
            }
        }
    }
}
