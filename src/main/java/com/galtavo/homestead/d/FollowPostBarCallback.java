/*
 * Handles the reply to following a recommended bar. A network failure or a nonzero RES only shows
 * a toast and leaves both lists as they were. On RES 0 the bar is marked followed, moved from the
 * recommended list to the followed list, and both adapters redraw.
 */
package com.galtavo.homestead.d;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.view.ToastUtils;
import com.json.util.JsonUtil;

/**
 * On success, moves the bar from PostBarListFragment's recommendations to its followed bars.
 * position is the bar's index in recommendPostBars.
 */
class FollowPostBarCallback extends RequestCallBack<String> {
    final PostBarListFragment owner;
    private final RecommendPostBar bar;
    private final int position;

    FollowPostBarCallback(PostBarListFragment postBarListFragment, RecommendPostBar postBar, int index) {
        super();
        owner = postBarListFragment;
        bar = postBar;
        position = index;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        ToastUtils.show("关注失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> resp) {
        JsonMSG jsonMsg = JsonUtil.fromJson(resp.result, JsonMSG.class);
        // RES 0 is success; any other value carries the server's message in ERRORMSG.
        if (jsonMsg.getRES() != 0) {
            ToastUtils.show(jsonMsg.getERRORMSG());
            return;
        }
        bar.setIsFollow(true);
        owner.followPostBars.add(bar);
        // remove(Object) drops only the first element equal to bar.
        owner.recommendPostBars.remove(bar);
        // Both adapters are told because both of their lists changed.
        owner.followAdapter.notifyDataSetChanged();
        owner.recommendAdapter.notifyDataSetChanged();
    }
}
