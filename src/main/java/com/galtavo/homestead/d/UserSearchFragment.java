/*
 * Lists accounts matching a search key passed in the fragment's arguments. When its view is
 * created, it binds users to a UserListAdapter and, if a user is logged in, posts a search whose
 * UserSearchCallback fills users. Tapping a row opens FriendsInfoActivity with that account's id,
 * nickname and icon URL.
 */
package com.galtavo.homestead.d;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.UserListAdapter;
import com.galtavo.homestead.activity.FriendsInfoActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.request.HomesteadRequest;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.crypto.digest.Md5Util;

import java.util.ArrayList;
import java.util.List;

public class UserSearchFragment extends Fragment implements AdapterView.OnItemClickListener {
    private View rootView;
    private ListView listView;
    UserListAdapter userAdapter;
    /**
     * Shared with UserSearchCallback, which clears and refills it in place before notifying
     * userAdapter.
     */
    List<UserInfo> users = new ArrayList<UserInfo>();
    private UserInfo currentUser;
    private String searchKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires arguments with a key entry; without arguments getArguments returns null and
        // this line throws.
        searchKey = getArguments().getString("key");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.d_listview_fragment, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initList();
    }

    private void initList() {
        listView = (ListView) rootView.findViewById(R.id.ListView01);

        userAdapter = new UserListAdapter(getActivity(), users);
        listView.setAdapter(userAdapter);
        listView.setOnItemClickListener(this);

        currentUser = HomesteadApplication.getUserInfo();

        searchUsers();
    }

    private void searchUsers() {
        // No search is sent without a logged-in user, so the list stays empty.
        if (currentUser != null) {
            HomesteadRequest httpClient = HomesteadRequest.getInstance(this.getActivity()
                    .getApplicationContext());

            RequestParams params = new RequestParams();
            KeyValueStore keyValueStore = new RequestParamBuilder();

            long nowtime= System.currentTimeMillis();//获取当前时间
            keyValueStore.putInt("accountId", currentUser.getAccountId());
            // The token is Md5Util.md5 of the client key followed by the same nowtime sent as
            // currentTimeMillis, e.g. key abc at 1000 hashes abc1000.
            keyValueStore.putString("accountToken",
                    Md5Util.md5(currentUser.getClientKey() + nowtime));
            keyValueStore.putLong("currentTimeMillis", nowtime);
            keyValueStore.putString("searchStr", searchKey);

            // Fields are packed by the builder and encrypted into the single body field data.
            params.addBodyParameter("data", DataEncryptor.encrypt(keyValueStore.getValues()));

            httpClient.post(httpClient.appendWebUrl("search/searchUser_getAccountByName.action?"), params,
                        new UserSearchCallback(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight onto users, whose contents the callback last set.
        UserInfo user = users.get(position);

        Intent intent = new Intent(getActivity(), FriendsInfoActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("accountid", user.getAccountId());
        bundle.putString("nickname", user.getNickName());
        // The stored icon value goes through DeviceUtils.getIconUrl before it is passed on.
        bundle.putString("iconurl", DeviceUtils.getIconUrl(user.getIconUrl()));

        intent.putExtras(bundle);
        startActivity(intent);
    }
}
