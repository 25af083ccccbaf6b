package com.galtavo.homestead.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.ChainableValue;
import com.galtavo.homestead.d.ClassifyListFragment;
import com.galtavo.homestead.d.InformationFragment;
import com.galtavo.homestead.d.PostSearchFragment;
import com.galtavo.homestead.d.SearchPostBarFragment;
import com.galtavo.homestead.d.UserSearchFragment;
import com.galtavo.homestead.listener.OnButtonClickListener;
import com.galtavo.homestead.util.PrefsUtils;

/**
 * Search for bars, posts or users. Before a search the history of the chosen kind is shown and
 * filtered by the typed text; a search saves its key to that history and shows the results.
 */
public class SearchActivity extends BaseTitleActivity implements OnButtonClickListener {

	/**
	 * Indexed by the history type of SearchHistoryAdapter: 0 bar, 1 tei (posts), 2 ren (users),
	 * 4 info posts.
	 */
	private static final String[] HISTORY_KEYS = { "search_bar_history",
			"search_tei_history", "search_ren_history", null, "search_info_post_history" };

	private EditText searchText;

	private ClassifyListFragment historyFragment;

	/**
	 * The shown result list, or null while the history is shown.
	 */
	private Fragment resultFragment;

	protected int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		setTitleName("搜索");

		searchText = (EditText) findViewById(R.id.auto_content);
		RadioGroup searchGroup = (RadioGroup) findViewById(R.id.search_rg);
		searchGroup.check(R.id.soubar);
		searchGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.soubar:
						type = 0;
						break;
					case R.id.soutie:
						type = 1;
						break;
					case R.id.souren:
						type = 2;
						break;
				}
				historyFragment.changeType(type);
				// Shown results are searched again in the new kind.
				if (resultFragment != null) {
					search(searchText.getText().toString().trim());
				}
			}
		});
		findViewById(R.id.img_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(searchText.getText().toString().trim());
			}
		});
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showHistory();
				historyFragment.filter(s);
			}
		});

		historyFragment = (ClassifyListFragment) getSupportFragmentManager().findFragmentByTag("history");
		resultFragment = getSupportFragmentManager().findFragmentByTag("result");
		if (historyFragment == null) {
			historyFragment = new ClassifyListFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.realtabcontent, historyFragment, "history").commit();
		}
		historyFragment.setType(type);
	}

	/**
	 * A history item was tapped: it becomes the search text and is searched.
	 */
	@Override
	public void onButtonClick(ChainableValue value) {
		searchText.setText(value.getText());
		searchText.setSelection(searchText.length());
		search(value.getText());
	}

	/**
	 * The result fragments send their requests for a logged-in user only, so without one the
	 * login screen opens instead.
	 */
	private void search(String key) {
		if (key.length() == 0) {
			return;
		}
		if (HomesteadApplication.getUserInfo() == null) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		saveHistory(key);
		historyFragment.clearList();

		Fragment fragment;
		if (type == 4) {
			fragment = new InformationFragment();
		} else if (type == 1) {
			fragment = new PostSearchFragment();
		} else if (type == 2) {
			fragment = new UserSearchFragment();
		} else {
			fragment = new SearchPostBarFragment();
		}
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		fragment.setArguments(bundle);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (resultFragment != null) {
			transaction.remove(resultFragment);
		}
		transaction.hide(historyFragment).add(R.id.realtabcontent, fragment, "result").commit();
		resultFragment = fragment;
	}

	private void showHistory() {
		if (resultFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(resultFragment)
					.show(historyFragment).commit();
			resultFragment = null;
		}
	}

	/**
	 * The history is one comma-separated string, newest first; a key searched again moves to the
	 * front.
	 */
	private void saveHistory(String key) {
		String history = PrefsUtils.getString(this, HISTORY_KEYS[type], "");
		StringBuilder builder = new StringBuilder(key);
		String[] items = history.split(",");
		for (int i = 0; i < items.length; i++) {
			if (items[i].length() > 0 && !items[i].equals(key)) {
				builder.append(",").append(items[i]);
			}
		}
		PrefsUtils.putString(this, HISTORY_KEYS[type], builder.toString());
	}
}
