/*
 * Toggles a dropdown: a click shows it while its popup field is null and hides it otherwise. The
 * next click reopens the list only if hide() leaves popup null.
 */
package com.galtavo.homestead.view;

import android.view.View;

class DropDownClickListener implements View.OnClickListener {
	final XCDropDownListView dropDown;

	DropDownClickListener(XCDropDownListView dropDown) {
		this.dropDown = dropDown;
	}

	// 点击显示或隐藏下拉框
	@Override
	public void onClick(View v) {
		if (this.dropDown.popup == null) {
			this.dropDown.show();
		} else {
			this.dropDown.hide();
		}
	}
}
