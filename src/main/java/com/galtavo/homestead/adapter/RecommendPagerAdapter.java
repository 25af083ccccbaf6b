/*
 * One adapter serves every page: pageIndex picks the slice that getCount, getItem and getView
 * read. setPageIndex does not redraw, so the list shows the new page only after
 * notifyDataSetChanged. The follow button hands its bar and overall index to the
 * ButtonCheckListener.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.listener.ButtonCheckListener;
import com.galtavo.homestead.util.DeviceUtils;

import java.util.List;

/**
 * Recommended bars three to a page. Row n of page p shows bars[p*3+n]; the follow button hands
 * that bar and its index in the whole list to the ButtonCheckListener.
 */
public class RecommendPagerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RecommendPostBar> bars;
	/**
	 * Starts on the first page.
	 */
	private int pageIndex = 0;
	private ButtonCheckListener checkListener;

	public RecommendPagerAdapter(Context context, List<RecommendPostBar> bars) {
		this.inflater = LayoutInflater.from(context);
		this.bars = bars;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setOnButtonCheckListener(ButtonCheckListener listener) {
		this.checkListener = listener;
	}

	@Override
	public int getCount() {
		// 7 bars: pages 0 and 1 hold 3 rows, page 2 holds 1.
		int left = bars.size() - pageIndex * 3;
		// This is the case of a page past the end: with 6 bars, page 2 gives 6 - 6 = 0 and no
		// rows.
		if (left <= 0) {
			return 0;
		}
		return left < 3 ? left : 3;
	}

	@Override
	public Object getItem(int position) {
		// Uses the same index formula as getView, so getItem matches the row shown.
		return bars.get(pageIndex * 3 + position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recommend_bar, null);
			holder = new Holder();
			holder.icon = (ImageView) convertView.findViewById(R.id.recommbar_iv_icon);
			holder.name = (TextView) convertView.findViewById(R.id.include_h_tv_nickname);
			holder.followInfo = (TextView) convertView.findViewById(R.id.follow_info);
			holder.summary = (TextView) convertView.findViewById(R.id.recommbar_tv_summary);
			holder.followButton = (ImageView) convertView.findViewById(R.id.include_h_iv_followbarstate);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Row 2 of page 1 is index 1*3+2 = 5 in the whole list; it is final so the click handler
		// can use it.
		final int index = pageIndex * 3 + position;
		final RecommendPostBar bar = bars.get(index);
		holder.name.setText(bar.getPostBarName());
		holder.followInfo.setText("关注" + bar.getFollowCount() + " 贴子" + bar.getPostsCount());
		holder.summary.setText(bar.getPostBarSummary());
		String icon = bar.getPostBarIcon();
		// A null or empty icon clears the image so a recycled row drops the previous bar's icon.
		if (icon != null && !"".equals(icon)) {
			HomesteadApplication.bitmapUtils.display(holder.icon, DeviceUtils.getImageUrl(icon));
		} else {
			holder.icon.setImageDrawable(null);
		}
		holder.followButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so one set after the rows were bound still
				// gets the tap; without one the tap is ignored.
				if (checkListener != null) {
					checkListener.onButtonCheck(bar, index);
				}
			}
		});
		return convertView;
	}

	/**
	 * Cached as the row's tag so a recycled row skips the view lookups.
	 */
	private static class Holder {
		ImageView icon;
		TextView name;
		TextView followInfo;
		TextView summary;
		ImageView followButton;
	}
}
