package com.galtavo.homestead.util;

import android.view.View;

/**
 * Looks a view up by id below a root view; null when there is none.
 */
public class ViewFinder {

	public static View findView(View root, int id) {
		return root.findViewById(id);
	}

	public static View find(View root, int id) {
		return findView(root, id);
	}
}
