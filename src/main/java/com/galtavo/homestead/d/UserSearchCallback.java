/*
 * Handles the reply to UserSearchFragment's account search. On a zero result code it replaces the
 * fragment's users with the parsed AccountList entries and refreshes userAdapter; a nonzero code
 * toasts the server's error message and keeps the old list.
 */
package com.galtavo.homestead.d;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.util.ListCacheHelper;
import com.galtavo.homestead.view.ToastUtils;
import com.json.util.JsonUtil;

import java.util.List;

class UserSearchCallback extends RequestCallBack<String> {
    final UserSearchFragment owner;

    UserSearchCallback(UserSearchFragment userSearchFragment) {
        super();
        owner = userSearchFragment;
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

        // Cleared before parsing, so a successful search with no matches leaves an empty list
        // after the refresh.
        owner.users.clear();
        List<UserInfo> users = ListCacheHelper.loadList(jsonMsg.getOutValue(), "AccountList", UserInfo.class);

        if (users != null && users.size() != 0) {
            owner.users.addAll(users);             
        }
        owner.userAdapter.notifyDataSetChanged();
    }
}
