/*
 * Handles the reply to PostSearchFragment's post search. On a zero result code it replaces the
 * fragment's posts with the parsed LikePostList entries; otherwise it toasts the server's error
 * message.
 */
package com.galtavo.homestead.d;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.util.ListCacheHelper;
import com.galtavo.homestead.view.ToastUtils;
import com.json.util.JsonUtil;

import java.util.List;

class PostSearchCallback extends RequestCallBack<String> {
    final PostSearchFragment owner;

    PostSearchCallback(PostSearchFragment postSearchFragment) {
        super();
        owner = postSearchFragment;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        ToastUtils.show("网络请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> resp) {
        JsonMSG jsonMsg = JsonUtil.fromJson(resp.result, JsonMSG.class);

        // A nonzero code keeps the previous results on screen.
        if (jsonMsg.getRES() != 0) {
            ToastUtils.show(jsonMsg.getERRORMSG());
            return;
        }

        // Clearing first means a successful search with no matches empties the list. Both branches
        // below refresh the adapter, so the view follows either outcome.
        owner.posts.clear();
        List<CardPost> posts = ListCacheHelper.loadList(jsonMsg.getOutValue(), "LikePostList",
                CardPost.class);

        if (posts != null && posts.size() != 0) {
            owner.posts.addAll(posts);
            owner.postAdapter.notifyDataSetChanged();
        }
        else
        {
            owner.postAdapter.notifyDataSetChanged();
        }
    }
}
