package com.galtavo.homestead.view;

import android.graphics.Color;
import android.view.View;

/**
 * Makes the clicked tab the current one: it alone gets the light grey background, and the tab
 * listener, when set, is told its index.
 */
class TabClickListener implements View.OnClickListener {
	final CustomEmotionTab tab;
	private final int index;

	TabClickListener(CustomEmotionTab tab, int index) {
		this.tab = tab;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		tab.currentIndex = index;
		for (int i = 0; i < tab.tabViews.size(); i++) {
			tab.tabViews.get(i).setBackgroundColor(i == index ? 0xffe5e5e5 : Color.TRANSPARENT);
		}
		if (tab.tabChangeListener != null) {
			tab.tabChangeListener.onTabChanged(index);
		}
	}
}
