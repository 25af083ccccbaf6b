/*
 * Converts the reply to the house-management application list request into one call on a
 * ResultCallback. A network failure or a parsing exception gives false with a fixed message, and a
 * nonzero RES gives false with the server's ERRORMSG. Otherwise the ApplyList array inside
 * OutValue becomes a list of HouseManageApply, passed on with true.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.HouseManageApply;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.json.util.JsonUtil;

import java.util.List;

class HouseManageApplyListCallback extends RequestCallBack<String> {
    /**
     * Receiver of the result; it may be null, so each call on it is guarded.
     */
    private final ResultCallback callback;

    HouseManageApplyListCallback(ResultCallback callback) {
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
                // OutValue carries nested JSON text, which is parsed again here before ApplyList
                // is read; any exception lands in the catch below.
                List<HouseManageApply> sources = JsonUtil.parseList(JsonUtil.parseObject(msg.getOutValue()).getArray("ApplyList"),
                        HouseManageApply.class);
                if (callback != null) {
                    callback.onReqResult(true, sources);
                }
            }
        } catch (Exception e) {
            // Parse exceptions are logged and reported to the callback as false.
            Logger.logError("HomesteadReqest", "---------getHouserManageApplyList----------获取宅务管理申请列表:" + e.toString());
            if (callback != null) {
                callback.onReqResult(false, "数据解析失败");
            }
        }
    }
}
