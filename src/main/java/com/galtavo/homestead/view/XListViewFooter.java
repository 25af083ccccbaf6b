/*
 * Footer row for a list that shows either a hint text or a progress indicator, and can be
 * collapsed or given a bottom margin. initView inflates the footer and keeps its content block,
 * progress bar and hint. hide and show switch the content height between 0 and wrap-content. The
 * margin methods read and set the content's bottom margin, and setState picks what is visible.
 */
package com.galtavo.homestead.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavo.homestead.R;

public class XListViewFooter extends LinearLayout {
	private Context context;
	private TextView hintText;
	private View footerContent;
	private View progressBar;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.fragment_listview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footerContent = moreView
				.findViewById(R.id.more_footer_content);
		progressBar = moreView.findViewById(R.id.more_footer_progressbar);
		hintText = (TextView) moreView
				.findViewById(R.id.more_footer_hint_textview);
	}

	public void hide() {
		// The cast requires footerContent's params to be LinearLayout.LayoutParams, which means
		// its direct parent is a LinearLayout.
		LayoutParams lp = (LayoutParams) footerContent.getLayoutParams();
		// Height 0 collapses the content while the footer itself stays in the list.
		lp.height = 0;
		footerContent.setLayoutParams(lp);
	}

	public void show() {
		LayoutParams lp = (LayoutParams) footerContent.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		footerContent.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) footerContent.getLayoutParams();
		return lp.bottomMargin;
	}

	// bottomMargin height
	public void setBottomMargin(int height) {
		// Negative heights are ignored: -5, for example, leaves the current margin unchanged.
		if (height < 0)
			return;
		LayoutParams lp = (LayoutParams) footerContent.getLayoutParams();
		lp.bottomMargin = height;
		footerContent.setLayoutParams(lp);
	}

	public void setHintView(String txt) {
		hintText.setText(txt);
	}

	public void setState(int state) {
		hintText.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);
		// State 1 shows the ready hint and 2 shows only the progress bar. Any other value,
		// including 0, shows the normal hint.
		if (state == 1) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.more_footer_hint_ready);
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.more_footer_hint_normal);
		}
	}

}
