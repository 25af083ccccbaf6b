package com.galtavo.homestead.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * A scroll listener that ChatXList also tells whenever its header moves.
 */
public interface ScrollCallback extends AbsListView.OnScrollListener {
	public void onScrolling(View view);
}
