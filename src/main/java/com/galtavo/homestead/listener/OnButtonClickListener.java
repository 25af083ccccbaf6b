package com.galtavo.homestead.listener;

import com.galtavo.homestead.beans.ChainableValue;

/**
 * Implemented by the host activity of ClassifyListFragment: a class item was chosen.
 */
public interface OnButtonClickListener {
	public void onButtonClick(ChainableValue value);
}
