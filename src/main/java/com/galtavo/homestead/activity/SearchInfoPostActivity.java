package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.ChainableValue;
import com.galtavo.homestead.d.ClassifyListFragment;
import com.galtavo.homestead.d.InformationFragment;
import com.galtavo.homestead.listener.OnButtonClickListener;
import com.galtavo.homestead.util.PrefsUtils;

/**
 * Search for info posts. Before a search the info-post history is shown and filtered by the typed
 * text; a search saves its key to that history and shows the results.
 */
public class SearchInfoPostActivity extends BaseTitleActivity implements OnButtonClickListener {

	/**
	 * History type 4 of SearchHistoryAdapter, read from this key.
	 */
	private static final int HISTORY_TYPE = 4;

	private static final String HISTORY_KEY = "search_info_post_history";

	private EditText searchText;

	private ClassifyListFragment historyFragment;

	/**
	 * The shown result list, or null while the history is shown.
	 */
	private InformationFragment resultFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_info_post);
		setTitleName("搜索资讯");

		searchText = (EditText) findViewById(R.id.auto_content);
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

		historyFragment = new ClassifyListFragment();
		historyFragment.setType(HISTORY_TYPE);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.realtabcontent, historyFragment).commit();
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

	private void search(String key) {
		if (key.length() == 0) {
			return;
		}
		saveHistory(key);
		historyFragment.clearList();

		InformationFragment fragment = new InformationFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		fragment.setArguments(bundle);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (resultFragment != null) {
			transaction.remove(resultFragment);
		}
		transaction.hide(historyFragment).add(R.id.realtabcontent, fragment).commit();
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
		String history = PrefsUtils.getString(this, HISTORY_KEY, "");
		StringBuilder builder = new StringBuilder(key);
		String[] items = history.split(",");
		for (int i = 0; i < items.length; i++) {
			if (items[i].length() > 0 && !items[i].equals(key)) {
				builder.append(",").append(items[i]);
			}
		}
		PrefsUtils.putString(this, HISTORY_KEY, builder.toString());
	}
}
