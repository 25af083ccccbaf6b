/*
 * A web view that hands each change of its scroll offset to one listener, after WebView's own
 * handling has run.
 */
package com.galtavo.homestead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that reports its scroll position changes to an OnScrollChangedListener.
 */
public class PullWebView extends WebView {
	private OnScrollChangedListener scrollListener;

	public PullWebView(Context context) {
		super(context);
	}

	public PullWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangeListener(OnScrollChangedListener l) {
		scrollListener = l;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// The arguments keep WebView's order: new left, new top, old left, old top.
			scrollListener.onSChanged(l, t, oldl, oldt);
		}
	}
}
