/*
 * Converts the reply to the random news-post request into one call on a ResultCallback. A network
 * failure or a parsing exception gives false with a fixed message, and a nonzero RES gives false
 * with the server's ERRORMSG. Otherwise the LookList array inside OutValue becomes a list of
 * NewsPost, passed on with true.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.NewsPost;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.json.util.JsonUtil;

import java.util.List;

class RandomNewsPostCallback extends RequestCallBack<String> {
    /**
     * Receiver of the result; it may be null, so every call on it is guarded.
     */
    private final ResultCallback callback;

    RandomNewsPostCallback(ResultCallback callback) {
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
                // OutValue is parsed as JSON a second time, and the posts are read from LookList.
                List<NewsPost> sources = JsonUtil.parseList(JsonUtil.parseObject(msg.getOutValue()).getArray("LookList"),
                        NewsPost.class);
                if (callback != null) {
                    callback.onReqResult(true, sources);
                }
            }
        } catch (Exception e) {
            // Parse errors are logged and reported as false.
            Logger.logError("HomesteadReqest", "---------randomGetNewsPostInfo----------随机获取资讯帖:" + e.toString());
            if (callback != null) {
                callback.onReqResult(false, "数据解析失败");
            }
        }
    }
}
