/*
 * Handles the reply to the post-bar request sent when a search result is tapped. It stores the
 * returned stick data in the application, opens PostBarDetailsActivity for the tapped post at
 * floor 0, and records the post id in a read-history preference.
 */
package com.galtavo.homestead.d;

import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.activity.PostBarDetailsActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.PrefsUtils;
import com.galtavo.homestead.view.ToastUtils;
import com.json.util.JsonUtil;

class PostClickCallback extends RequestCallBack<String> {
    private final CardPost post;
    final PostSearchFragment owner;

    PostClickCallback(PostSearchFragment postSearchFragment, CardPost cardpost) {
        super();
        owner = postSearchFragment;
        post = cardpost;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        ToastUtils.show("网络连接超时");
    }

    @Override
    public void onSuccess(ResponseInfo<String> resp) {
        // The fragment may have been detached while the request ran, and without an activity there
        // is nothing to start or to store preferences against.
        if (owner.getActivity() == null) {
            return;
        }
        JsonMSG jsonMsg = JsonUtil.fromJson(resp.result, JsonMSG.class);
        if (jsonMsg.getRES() != 0) {
            ToastUtils.show("网络连接超时");
            return;
        }

        PostBarStickData stickData = JsonUtil.fromJson(jsonMsg.getOutValue(), PostBarStickData.class);
        HomesteadApplication.setPostBarStickData(stickData);

        Bundle bundle = new Bundle();
        bundle.putSerializable("CARDPOST", post);
        bundle.putSerializable("POSTID", post.getPostId());
        bundle.putInt("POSTFLOOR", 0);

        ActivityNavigator.start(owner.getActivity(), PostBarDetailsActivity.class, bundle);

        String str = PrefsUtils.getString(owner.getActivity(), "key_has_read_news", "");
        // History is one string of ids, each preceded by @, e.g. @12@40. Appending @ and searching
        // for @40@ matches whole ids only, so 4 or 140 do not count as 40, and each id is added
        // once.
        if (!(str + "@").contains("@" + post.getPostId() + "@"))
        {
            str += "@" + post.getPostId();
            PrefsUtils.putString(owner.getActivity(), "key_has_read_news", str);
        }
    }
}
