package com.galtavo.homestead.view;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ChatXList list;

	HeaderLayoutListener(ChatXList list) {
		this.list = list;
	}

	@Override
	public void onGlobalLayout() {
		// The header content's height after the first layout is the pull distance that starts a
		// refresh; later layouts do not change it.
		this.list.refreshThreshold = this.list.headerContainer.getHeight();
		this.list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
