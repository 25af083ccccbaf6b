/*
 * Handles the reply to PostBarListFragment's recommended-bar request. On a zero result code it
 * replaces recommendPostBars with the parsed ShowPBList entries and refreshes recommendAdapter; a
 * nonzero code toasts the server's error message and keeps the current list.
 */
package com.galtavo.homestead.d;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.util.ListCacheHelper;
import com.galtavo.homestead.view.ToastUtils;
import com.json.util.JsonUtil;

import java.util.List;

class RecommendBarCallback extends RequestCallBack<String> {
    final PostBarListFragment owner;

    RecommendBarCallback(PostBarListFragment postBarListFragment) {
        super();
        owner = postBarListFragment;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        ToastUtils.show("连接超时");
    }

    @Override
    public void onSuccess(ResponseInfo<String> resp) {
        JsonMSG jsonMsg = JsonUtil.fromJson(resp.result, JsonMSG.class);

        if (jsonMsg.getRES() != 0) {
            ToastUtils.show(jsonMsg.getERRORMSG());
            return;
        }

        // Clearing before parsing means an empty or missing ShowPBList still empties the shown
        // list once the adapter is notified.
        owner.recommendPostBars.clear();
        List<RecommendPostBar> listResult = ListCacheHelper.loadList(jsonMsg.getOutValue(), "ShowPBList", RecommendPostBar.class);

        if (listResult != null && listResult.size() != 0) {
            owner.recommendPostBars.addAll(listResult);
        }
        owner.recommendAdapter.notifyDataSetChanged();
    }
}
