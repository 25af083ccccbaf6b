/*
 * Lists posts matching a search key passed in the fragment's arguments. Once the view exists, it
 * binds posts to a PostAdapter, reads the logged-in user and the shared request client, and posts
 * a search whose PostSearchCallback fills posts. Tapping a row sends a post-bar request for that
 * post, and PostClickCallback then opens the post's details. Both requests carry the account id, a
 * hashed token and a timestamp, encrypted into one body field.
 */
package com.galtavo.homestead.d;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.PostAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.request.HomesteadRequest;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.crypto.digest.Md5Util;

import java.util.ArrayList;
import java.util.List;

public class PostSearchFragment extends Fragment implements AdapterView.OnItemClickListener {
    private View rootView;
    private ListView listView;
    PostAdapter postAdapter;
    /**
     * Shared with PostSearchCallback, which clears and refills it in place before notifying
     * postAdapter.
     */
    List<CardPost> posts = new ArrayList<CardPost>();
    private UserInfo currentUser;
    private HomesteadRequest httpClient;
    private String searchKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments must hold a key entry; without arguments getArguments returns null and this
        // line throws.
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

        postAdapter = new PostAdapter(getActivity(), posts);
        listView.setAdapter(postAdapter);
        listView.setOnItemClickListener(this);

        currentUser = HomesteadApplication.getUserInfo();
        // Set before searchPosts runs and reused by onItemClick, so clicks depend on initList
        // having completed.
        httpClient = HomesteadRequest.getInstance(this.getActivity().getApplicationContext());

        searchPosts();
    }

    private void searchPosts() {
        // Without a logged-in user no search is sent, and the list stays empty.
        if (currentUser != null) {
            RequestParams params = new RequestParams();
            KeyValueStore keyValueStore = new RequestParamBuilder();

            long nowtime= System.currentTimeMillis();//获取当前时间
            keyValueStore.putInt("accountId", currentUser.getAccountId());
            keyValueStore.putString("accountToken",
                    Md5Util.md5(currentUser.getClientKey() + nowtime));
            keyValueStore.putLong("currentTimeMillis", nowtime);
            keyValueStore.putString("searchStr", searchKey);

            params.addBodyParameter("data", DataEncryptor.encrypt(keyValueStore.getValues()));

            httpClient.post(httpClient.appendWebUrl("search/searchUser_getPostByName.action?"),
                    params, new PostSearchCallback(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final CardPost post = posts.get(position);
        if (post == null) {
            return;
        }

        long nowtime= System.currentTimeMillis();//获取当前时间

        RequestParams params = new RequestParams();
        KeyValueStore keyValueStore = new RequestParamBuilder();

        // Rows come only from a search, and a search is sent only when currentUser is set, so in
        // this flow currentUser is present here.
        keyValueStore.putInt("accountid", currentUser.getAccountId());
        keyValueStore.putString("clienttoken", Md5Util.md5(currentUser.getClientKey() + nowtime));
        keyValueStore.putInt("postbarid", post.getPostBarId());
        keyValueStore.putString("islogin", "1");
        keyValueStore.putString("imeistr", DeviceUtils.getImei(getActivity()));
        keyValueStore.putInt("servicecode", 10102030);
        keyValueStore.putLong("timestamp", nowtime);
        params.addBodyParameter("data", DataEncryptor.encrypt(keyValueStore.getValues()));

        // The tapped post travels with the callback so its details screen can be opened once the
        // reply arrives.
        httpClient.post(httpClient.appendSocketUrl("postbar.do?"), params, new PostClickCallback(this, post));
    }
}
