/*
 * Searches posts with the "key" argument and lists them. Tapping a post opens its details, marks
 * it read and saves it locally. onViewCreated builds the list, then opens a PostBarDatabase for
 * the signed-in account, or for a fixed id when no one is signed in, and then sends the search.
 * NewsListCallback handles the answer and gets this fragment; posts is the same list the adapter
 * shows. Read ids are kept in the "key_has_read_Information" preference as a single string of
 * "@"-prefixed ids.
 */
package com.galtavo.homestead.d;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.http.RequestParams;
import com.galtavo.homestead.R;
import com.galtavo.homestead.activity.PostClassifyDetails;
import com.galtavo.homestead.adapter.NewsAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.NewsPost;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.cache.PostBarDatabase;
import com.galtavo.homestead.request.HomesteadRequest;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.PrefsUtils;
import com.galtavo.homestead.util.RequestParamBuilder;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends Fragment implements
		OnItemClickListener {

	NewsAdapter adapter;

	List<NewsPost> posts = new ArrayList<NewsPost>();

	private View rootView;

	private ListView listView;

	private String searchKey;

	private UserInfo userInfo;

	private PostBarDatabase dbHelper;

	private int noUserId = Integer.MAX_VALUE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragment must be created with an arguments Bundle; the search text comes from its
		// "key" entry.
		searchKey = this.getArguments().getString("key");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_search_result_pb, null);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	private void initView() {
		listView = (ListView) rootView.findViewById(R.id.listView);
		adapter = new NewsAdapter(getActivity(), posts, 2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		userInfo = HomesteadApplication.getUserInfo();
		if (userInfo != null) {
			dbHelper = PostBarDatabase.getInstance(getActivity()
					.getApplicationContext(), userInfo.getAccountId());
		} else {
			dbHelper = PostBarDatabase.getInstance(getActivity()
					.getApplicationContext(), noUserId);
		}
		loadPosts();

	}

	private void loadPosts() {
		// Only a signed-in user sends a request; otherwise the list stays empty.
		if (userInfo != null) {
			HomesteadRequest manager = HomesteadRequest
					.getInstance(getActivity().getApplicationContext());
			RequestParams params = new RequestParams();
			KeyValueStore store = new RequestParamBuilder();
			long ctime = System.currentTimeMillis();
			store.putInt("accountId", userInfo.getAccountId());
			// The token is the MD5 of the client key joined with the same ctime sent as
			// currentTimeMillis. For example, key "abc" with ctime 123 hashes "abc123".
			store.putString("accountToken",
					Md5Util.md5(userInfo.getClientKey() + ctime));
			store.putLong("currentTimeMillis", ctime);
			store.putString("searchStr", searchKey);
			// All fields travel together as one encrypted "data" body parameter.
			params.addBodyParameter("data",
					DataEncryptor.encrypt(store.getValues()));
			manager.post(manager
					.appendWebUrl("search/searchUser_getLookPostByName.action?"),
					params, new NewsListCallback(this));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes posts directly, so this list must have no header rows.
		NewsPost item = posts.get(position);
		if (item != null) {
			Intent intent = new Intent(getActivity(), PostClassifyDetails.class);
			// replaceAll takes regular expressions, but these markers contain no special
			// characters, so they match literally.
			String content = item
					.getPcontent()
					.replaceAll("#nbsp#", "")
					.replaceAll("#br#", "")
					.replaceAll("#image#", "");
			intent.putExtra("ADVID", item.getAdvId() + "");
			intent.putExtra("title", item.getPtitle());
			intent.putExtra("content", content.trim());
			getActivity().startActivity(intent);

			String readed = PrefsUtils.getString(getActivity(),
					"key_has_read_Information", "");
			// The trailing "@" lets the last id match and stops id 1 matching 12. For example,
			// readed "@5@12" with id 12 becomes "@5@12@", which contains "@12@", so nothing is
			// added. With id 1 there is no "@1@", so readed becomes "@5@12@1".
			if (!(readed + "@").contains("@" + item.getAdvId() + "@")) {
				readed += "@" + item.getAdvId();
				PrefsUtils.putString(getActivity(),
						"key_has_read_Information", readed);
				adapter.notifyDataSetChanged();

			}

			// The save time is set before replaceRecord, so the stored record carries the time of
			// this visit.
			item.setSaveTime(System.currentTimeMillis());
			if (dbHelper != null) {
				dbHelper.replaceRecord(item);
			}

		}

	}

}
