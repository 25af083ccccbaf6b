package com.galtavo.homestead.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtavo.homestead.R;

import java.util.ArrayList;

/**
 * A picker: the title shows the chosen item, and tapping it opens the items in a list below it.
 */
public class XCDropDownListView extends LinearLayout {
	/**
	 * Written by a row tap (row 0 gives 2, row 1 gives 1) and read by ApplyHouseMainActivity: 1 is
	 * 大宅主, 2 is 小宅主; 0 until one is chosen.
	 */
	public static int selectedLevel;

	TextView titleView;
	/**
	 * The open list; null while it is hidden.
	 */
	PopupWindow popup;
	private ArrayList<String> items = new ArrayList<String>();

	public XCDropDownListView(Context context) {
		super(context);
		initView(context);
	}

	public XCDropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		titleView = new TextView(context);
		titleView.setText("请选择");
		titleView.setTextSize(16);
		titleView.setTextColor(Color.BLACK);
		int padding = (int) (10 * density);
		titleView.setPadding(padding, padding, padding, padding);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setOnClickListener(new DropDownClickListener(this));
	}

	public void setItemsData(ArrayList<String> items) {
		this.items = items;
	}

	void show() {
		ListView listView = new ListView(getContext());
		listView.setId(R.id.drop_down_list_view);
		listView.setAdapter(new DropDownAdapter(this, getContext(), items));
		popup = new PopupWindow(listView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.showAsDropDown(titleView);
	}

	void hide() {
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}
}
