/*
 * Converts the reply to the carousel-image request into one call on a ResultCallback. A network
 * failure or a parsing exception gives false with a fixed message, and a nonzero RES gives false
 * with the server's ERRORMSG. Otherwise the CrouselList array inside OutValue is mapped to
 * CarouselFigure objects and passed on with true.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.CarouselFigure;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.util.Logger;
import com.json.util.JsonUtil;

import java.util.List;

class CarouselFigureCallback extends RequestCallBack<String> {
    /**
     * Receiver of the result; null is allowed and every call on it is guarded.
     */
    private final ResultCallback callback;

    CarouselFigureCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if (callback != null){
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
                // OutValue is a JSON string of its own and is parsed a second time; the array key
                // is CrouselList exactly as written here.
                List<CarouselFigure> sources = JsonUtil.parseList(JsonUtil.parseObject(msg.getOutValue()).getArray("CrouselList"),
                        CarouselFigure.class);
                if (callback != null) {
                    callback.onReqResult(true, sources);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and reported as false to the callback.
            Logger.logError("HomesteadReqest", "---------getCarouselFigure----------获取轮播图:" + e.toString());
            if (callback != null) {
                callback.onReqResult(false, "数据解析失败");
            }
        }
    }
}
