/*
 * Tab strip built from a list of drawable resource ids: a 1-pixel white line, then a row of
 * equal-width icon cells separated by 1-pixel grey dividers. The constructors build nothing;
 * setData stores the ids and builds the views. Each icon's click goes to a TabClickListener that
 * holds its index. setCurrentIndex selects a tab by simulating a click on it.
 */
package com.galtavo.homestead.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomEmotionTab extends LinearLayout {
	List<ImageView> tabViews;
	private List<Integer> emotionIds;
	private LinearLayout tabContainer;
	private Context context;
	int currentIndex;
	EmotionTabListener tabChangeListener;

	public CustomEmotionTab(Context context) {
		super(context);
		this.context = context;
	}
	
	public CustomEmotionTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	private void buildTabs() {
		// 分隔线始终在tab之上
		ImageView line = new ImageView(context);
		line.setBackgroundColor(Color.WHITE);
		this.addView(line, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 1));
		// tab容器
		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		tabViews = new ArrayList<ImageView>();
		for (int i = 0; i < emotionIds.size(); i++) {
			ImageView tabItem = new ImageView(context);
			// These 20x20 params are replaced by cellParams when each icon is added to the
			// container.
			tabItem.setLayoutParams(new LinearLayout.LayoutParams(20,
					20));
			tabItem.setImageResource(emotionIds.get(i));
			tabItem.setScaleType(ImageView.ScaleType.FIT_CENTER);
			tabItem.setOnClickListener(new TabClickListener(this, i));
			tabViews.add(tabItem);
		}

		// Zero width with weight 1 splits the row's width equally among the icons.
		LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.FILL_PARENT);
		cellParams.weight = 1.0f;

		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				1, LinearLayout.LayoutParams.FILL_PARENT);

		// n icons get n-1 dividers: 3 ids produce 5 children in the row.
		for (int i = 0; i < emotionIds.size(); i++) {
			tabContainer.addView(tabViews.get(i), cellParams);
			if (i != (emotionIds.size() - 1)) {
				ImageView lineSeperate = new ImageView(context);
				lineSeperate.setLayoutParams(lineParams);
				lineSeperate.setBackgroundColor(0xffb3b3b3);
				tabContainer.addView(lineSeperate);
			}
		}
		this.addView(tabContainer);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Has no effect before setData builds the tabs. performClick runs the tab's TabClickListener,
	 * and an index outside the list throws.
	 */
	public void setCurrentIndex(int currentIndex) {
		if (tabViews!=null && tabViews.size()>0) {
			this.currentIndex = currentIndex;
			tabViews.get(currentIndex).performClick();
		}
	}

	public void setData(List<Integer> emotionIds) {
		this.emotionIds = emotionIds;
		buildTabs();
	}

	public void setOnTabChangeListener(EmotionTabListener tabChangeListener) {
		this.tabChangeListener = tabChangeListener;
	}
	
}
