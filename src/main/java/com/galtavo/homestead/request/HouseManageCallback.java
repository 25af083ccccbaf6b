/*
 * Converts the reply to the house-management team request into one call on a ResultCallback. A
 * network failure or a parsing exception gives false with a fixed message, and a nonzero RES gives
 * false with the server's ERRORMSG. Otherwise the MList array inside OutValue becomes a list of
 * HouseManage, passed on with true.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.HouseManage;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.json.util.JsonUtil;

import java.util.List;

class HouseManageCallback extends RequestCallBack<String> {
    /**
     * Receiver of the result; null is allowed and every call on it is guarded.
     */
    private final ResultCallback callback;

    HouseManageCallback(ResultCallback callback) {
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
                // OutValue is nested JSON text, so it is parsed a second time before MList is
                // read.
                List<HouseManage> sources = JsonUtil.parseList(JsonUtil.parseObject(msg.getOutValue()).getArray("MList"),
                        HouseManage.class);
                if (callback != null) {
                    callback.onReqResult(true, sources);
                }
            }
        } catch (Exception e) {
            // Parse exceptions are logged and reported to the caller as false.
            Logger.logError("HomesteadReqest", "----------getHouserManage-----获取宅务管理团队" + e.toString());
            if (callback != null) {
                callback.onReqResult(false, "数据解析失败");
            }
        }
    }
}
