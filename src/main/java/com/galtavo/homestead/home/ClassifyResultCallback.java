/*
 * Handles the category reply for ClassifyFragment: a non-empty list replaces classifyList and
 * rebuilds the pager through initView.
 */
package com.galtavo.homestead.home;

import com.galtavo.homestead.beans.BarClassify;
import com.galtavo.homestead.callback.ResultCallback;

import java.util.List;

class ClassifyResultCallback implements ResultCallback {
	final ClassifyFragment owner;

	ClassifyResultCallback(ClassifyFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onReqResult(boolean success, Object data) {
		if (success) {
			List<BarClassify> list = (List<BarClassify>) data;
			// A failure or an empty list changes nothing, so the pager already on screen stays.
			if (list != null && list.size() != 0) {
				owner.classifyList.clear();
				owner.classifyList.addAll(list);
				owner.initView("");
			}
		}
	}
}
