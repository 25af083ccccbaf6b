/*
 * Shows past search phrases read from a comma-separated preference string and narrows them as the
 * user types. loadHistory fills history from the key that historyType picks. The constructor,
 * resetItems and setHistoryType each reload it and point filteredItems back at that same list,
 * which drops any filter. filterItems swaps in a new list of matches, capped by maxCount, and
 * notifies the view. getView and getCount read filteredItems.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.ChainableValue;
import com.galtavo.homestead.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * historyType selects the preference key the search history is read from.
 * */
public class SearchHistoryAdapter extends BaseAdapter{
	private Context context;
	private List<ChainableValue> filteredItems;
	private ArrayList<ChainableValue> history;
	
	/**
	 * Guards only the reset to the full list in filterItems.
	 */
	private final Object lock = new Object();
	/**
	 * When above 0, limits how many matches filterItems keeps; 0 or less means no limit.
	 */
	private int maxCount = 10;
	
	private View.OnClickListener clickListener;
	private int historyType = 0;
	
	public SearchHistoryAdapter(Context context,
		       int max, View.OnClickListener listener,int type) {
	    this.context = context;
	    this.maxCount = max;
	    this.clickListener = listener;
	    this.historyType = type;
	    loadHistory();
	    filteredItems = history;
	}
	
	/**
	 * Call after the stored history changes to show the fresh, unfiltered list.
	 */
	public void resetItems(){
		loadHistory();
		filteredItems = history;
	}
	
	public void setHistoryType(int type){
		historyType = type;
		loadHistory();
		filteredItems = history;
	}
	
	/**
     * Filter the current items based on provided phrase
     * @param constraint Search phrase
     */
    public void filterItems(CharSequence constraint) {
        if (constraint == null || constraint.length() == 0) {
            synchronized (lock) {
                filteredItems = history;
            }
        } else { // Perform filtering
        	
            // Matching ignores case: both the phrase and each entry are lowercased before
            // comparing, but the original text is what gets shown.
            final String phrase = constraint.toString().toLowerCase();
            final int size = history.size();
            final ArrayList<ChainableValue> filtered = new ArrayList<ChainableValue>(size);
            for (int i = 0; i < size; i++) {
                final String item = history.get(i).getText();
                final String filteredItem = item.toLowerCase();
                filteredItem.contains(phrase);
                // An entry matches if it, or any of its space-separated words, starts with the
                // phrase. Example: the phrase ca matches Cats and Red Cat but not Scarf.
                if (filteredItem.startsWith(phrase)) {
                    filtered.add(new ChainableValue().setText(item));
                } else { // Word by word search
                    final String[] words = filteredItem.split(" ");
                    final int wordCount = words.length;
                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(phrase)) {
                            filtered.add(new ChainableValue().setText(item));
                            break;
                        }
                    }
                }
                // With maxCount 10, the loop stops as soon as 10 matches are collected (size above
                // 9).
                if (maxCount > 0 && filtered.size() > maxCount - 1) {
                    break;
                }
            }
            filteredItems = filtered;
        }
        // Runs in both branches, so clearing the phrase also refreshes the list.
        notifyDataSetChanged();
    }

	public void loadHistory() {
		// Types 0, 1, 2 and 4 read search_bar_history, search_tei_history, search_ren_history and
		// search_info_post_history respectively.
		if(historyType == 0){
			String history = PrefsUtils.getString(context,"search_bar_history", "");
			// An empty preference splits into a single empty string, and the check below keeps it
			// from becoming a blank entry. split drops trailing empty pieces, but an empty piece
			// between two commas is kept.
			String[] hits = history.split(",");
			this.history = new ArrayList<ChainableValue>();
			if(hits.length != 1 || !hits[0].equals("")){
				for (int i = 0; i < hits.length; i++) {
					this.history.add(new ChainableValue().setText(hits[i]));
				}
			}
		} else if(historyType == 1) {
			String history = PrefsUtils.getString(context,"search_tei_history", "");
			String[] hits = history.split(",");
			this.history = new ArrayList<ChainableValue>();
			if(hits.length != 1 || !hits[0].equals("")){
				for (int i = 0; i < hits.length; i++) {
					this.history.add(new ChainableValue().setText(hits[i]));
				}
			}
		} else if(historyType == 2) {
			String history = PrefsUtils.getString(context,"search_ren_history", "");
			String[] hits = history.split(",");
			this.history = new ArrayList<ChainableValue>();
			if(hits.length != 1 || !hits[0].equals("")){
				for (int i = 0; i < hits.length; i++) {
					this.history.add(new ChainableValue().setText(hits[i]));
				}
			}
		} else if(historyType == 4) {
			String history = PrefsUtils.getString(context,"search_info_post_history", "");
			String[] hits = history.split(",");
			this.history = new ArrayList<ChainableValue>();
			if(hits.length != 1 || !hits[0].equals("")){
				for (int i = 0; i < hits.length; i++) {
					this.history.add(new ChainableValue().setText(hits[i]));
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		// A null filteredItems counts as an empty list.
		return filteredItems == null ? 0 : filteredItems.size();
	}
	
	@Override
	public Object getItem(int position) {
		return filteredItems == null ? 0 : filteredItems.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryHolder holder;
		// Each row is inflated from adt once and then reused through the holder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adt, null);
			holder = new SearchHistoryHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.adtTV);
			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryHolder) convertView.getTag();
		}

		ChainableValue value = filteredItems.get(position);

		holder.textView.setText(value.getText());

		return convertView;
	}

}
