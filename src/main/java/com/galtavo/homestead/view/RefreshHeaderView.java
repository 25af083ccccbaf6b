/*
 * Builds the header's views in code: a wrapper that starts at zero height around a 60 dp content
 * area. That area holds a centred column of hint and time text, with a small progress bar to its
 * left. A pulling container sets the wrapper's height through setVisiableHeight and reads it back
 * through getVisiableHeight to compare with the content's height. setState changes the hint text
 * and the progress bar only when the state actually changes.
 */
package com.galtavo.homestead.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtavo.homestead.R;

/**
 * Pull-to-refresh header of a list. The content (R.id.header_container) keeps its full height,
 * and the wrapper around it is as tall as the visible height, so pulling uncovers the content from
 * its bottom edge. States: 0 pull to refresh, 1 release to refresh, 2 refreshing.
 */
public class RefreshHeaderView extends LinearLayout {
	private LinearLayout container;
	private ProgressBar progressBar;
	private TextView hintView;
	private TextView timeView;
	/**
	 * -1 matches no state, so the setState(0) call at the end of initView applies the pull hint.
	 */
	private int state = -1;

	public RefreshHeaderView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// The wrapper starts at height 0, so the header is hidden until pulled.
		container = new LinearLayout(context);
		// Bottom gravity keeps the content against the wrapper's lower edge while the wrapper is
		// shorter than the content.
		container.setGravity(Gravity.BOTTOM);
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		RelativeLayout content = new RelativeLayout(context);
		// PullToRefreshView looks up this id and uses the content's height as its release
		// threshold.
		content.setId(R.id.header_container);
		container.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (60 * density)));

		LinearLayout texts = new LinearLayout(context);
		texts.setId(R.id.xlistview_header_text);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams textsParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		textsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		content.addView(texts, textsParams);

		hintView = new TextView(context);
		hintView.setId(R.id.xlistview_header_hint_textview);
		hintView.setTextColor(Color.GRAY);
		hintView.setTextSize(14);
		texts.addView(hintView);

		timeView = new TextView(context);
		timeView.setId(R.id.xlistview_header_time);
		timeView.setTextColor(Color.GRAY);
		timeView.setTextSize(12);
		// Shown once a refresh time is set.
		timeView.setVisibility(View.GONE);
		texts.addView(timeView);

		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall);
		progressBar.setId(R.id.xlistview_header_progressbar);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// LEFT_OF refers to the text column's id set above, so the progress bar sits just beside
		// the centred text.
		progressParams.addRule(RelativeLayout.LEFT_OF, R.id.xlistview_header_text);
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParams.rightMargin = (int) (12 * density);
		content.addView(progressBar, progressParams);

		setState(0);
	}

	public void setState(int state) {
		// During a drag the state is set on every move, and repeated values return here without
		// touching the views.
		if (state == this.state) {
			return;
		}
		if (state == 1) {
			hintView.setText("松开刷新数据");
			progressBar.setVisibility(View.INVISIBLE);
		} else if (state == 2) {
			hintView.setText("正在加载...");
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintView.setText("下拉刷新");
			progressBar.setVisibility(View.INVISIBLE);
		}
		this.state = state;
	}

	/**
	 * Negative heights count as 0.
	 */
	public void setVisiableHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		// Setting the params again asks for a new layout, so the new height is shown.
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Returns the height last set, not the measured height, so it reads 0 before any pull.
		return container.getLayoutParams().height;
	}

	public void setRefreshTime(String time) {
		timeView.setText("上次更新：" + time);
		// A null or empty time hides the line, although its text is still set.
		timeView.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
	}
}
