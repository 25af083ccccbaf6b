/*
 * Handles the reply to the group-list request sent by BarClassifyFragment. On a zero result code
 * it replaces the fragment's groups with the parsed GroupList entries and rebuilds the pager;
 * otherwise it toasts the server's error message.
 */
package com.galtavo.homestead.d;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.BarClassify;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.util.ListCacheHelper;
import com.galtavo.homestead.view.ToastUtils;
import com.json.util.JsonUtil;

import java.util.List;

class BarClassifyCallback extends RequestCallBack<String> {
    final BarClassifyFragment owner;

    BarClassifyCallback(BarClassifyFragment barClassifyFragment) {
        super();
        owner = barClassifyFragment;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        ToastUtils.show("网络超时");
    }

    @Override
    public void onSuccess(ResponseInfo<String> resp) {

        JsonMSG jsonMsg = JsonUtil.fromJson(resp.result, JsonMSG.class);

        if (jsonMsg.getRES() != 0) {
            ToastUtils.show(jsonMsg.getERRORMSG());
            return;
        }

        List<BarClassify> data = ListCacheHelper.loadList(jsonMsg.getOutValue(), "GroupList", BarClassify.class);

        // An empty or absent list leaves the old groups and pages untouched, and only a non-empty
        // one replaces them. setupPages must run after the copy because it sizes pages from
        // groups.
        if (data != null && data.size() != 0) {
            owner.groups.clear();
            owner.groups.addAll(data);

            owner.setupPages();
        }
    }
}
