/*
 * Handles the reply to InformationFragment's list request. On a zero result code it replaces the
 * fragment's posts with the parsed LookList entries and refreshes its adapter; a nonzero code
 * toasts the server's error message and leaves the list as it was.
 */
package com.galtavo.homestead.d;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.NewsPost;
import com.galtavo.homestead.util.ListCacheHelper;
import com.galtavo.homestead.view.ToastUtils;
import com.json.util.JsonUtil;

import java.util.List;

class NewsListCallback extends RequestCallBack<String> {
    final InformationFragment owner;

    NewsListCallback(InformationFragment informationFragment) {
        super();
        owner = informationFragment;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        ToastUtils.show("网络请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> resp) {
        JsonMSG jsonMsg = JsonUtil.fromJson(resp.result, JsonMSG.class);

        if (jsonMsg.getRES() != 0) {
            ToastUtils.show(jsonMsg.getERRORMSG());
            return;
        }

        // The list is cleared before parsing, so an empty or missing LookList still leaves the
        // screen empty after the refresh below.
        owner.posts.clear();
        List<NewsPost> posts = ListCacheHelper.loadList(jsonMsg.getOutValue(), "LookList", NewsPost.class);

        if (posts != null && posts.size() != 0) {
            owner.posts.addAll(posts);
        }
        owner.adapter.notifyDataSetChanged();
    }
}
