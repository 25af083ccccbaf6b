/*
 * Caches the text view of a search history row so recycled rows can reuse it.
 */
package com.galtavo.homestead.adapter;

import android.widget.TextView;

class SearchHistoryHolder
{
	final SearchHistoryAdapter adapter;
	
	SearchHistoryHolder(SearchHistoryAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView textView;
}
