package com.galtavo.homestead.view;

import android.view.View;

class DropDownItemClickListener implements View.OnClickListener {
	final DropDownAdapter adapter;

	private final String text;

	private final int position;

	DropDownItemClickListener(DropDownAdapter adapter, String text, int position) {
		this.adapter = adapter;
		this.text = text;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		this.adapter.dropDown.titleView.setText(this.text);
		// Row 0 sets selectedLevel 2 and row 1 sets 1; other rows leave it unchanged. selectedLevel is
		// static and shared by every dropdown.
		if (this.position == 0) {
			XCDropDownListView.selectedLevel = 2;
		} else if (this.position == 1) {
			XCDropDownListView.selectedLevel = 1;
		}
		this.adapter.dropDown.hide();
	}
}
