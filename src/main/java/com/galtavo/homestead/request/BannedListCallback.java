/*
 * Converts the reply to the banned-member list request into one call on a ResultCallback. A
 * network failure or any exception while parsing yields false with a fixed message, and a nonzero
 * RES yields false with the server's ERRORMSG. Otherwise the LockList array inside OutValue
 * becomes a list of LockMember, passed on with true.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.LockMember;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.json.util.JsonUtil;

import java.util.List;

class BannedListCallback extends RequestCallBack<String> {
    /**
     * Receiver of the result; it may be null, so every report to it is guarded.
     */
    private final ResultCallback callback;

    BannedListCallback(ResultCallback callback) {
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
                // OutValue holds its own JSON text, so it is parsed a second time before LockList
                // is read; any exception here lands in the catch below.
                List<LockMember> sources = JsonUtil.parseList(JsonUtil.parseObject(msg.getOutValue()).getArray("LockList"),
                        LockMember.class);
                if (callback != null) {
                    callback.onReqResult(true, sources);
                }
            }
        } catch (Exception e) {
            // Parse errors are logged and reported to the callback as a failure.
            Logger.logError("HomesteadReqest", "--------------getBannedList------获取封禁成员列表:" + e.toString());
            if (callback != null) {
                callback.onReqResult(false, "数据解析失败");
            }
        }
    }
}
