/*
 * Fills rows for recommended bars with the name, follow and post counts, summary, icon and a
 * follow button. Rows are reused through a RecommendBarViewHolder kept in the view's tag. Each
 * time a row is bound, its follow button gets a new BarFollowListener for the current bar. That
 * listener sends the follow request and reads this adapter's context for the IMEI.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐汤圈列表适配器
 */
public class RecommendBarAdapter extends BaseAdapter {
	/**
	 * Package-visible because BarFollowListener reads it to look up the device IMEI.
	 */
	Context context;
	private LayoutInflater inflater;
	private List<RecommendPostBar> bars = new ArrayList<RecommendPostBar>();
	private int state = 0;

	public RecommendBarAdapter(Context context, List<RecommendPostBar> bars) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.bars = bars;
	}

	@Override
	public int getCount() {
		return bars.size();
	}

	@Override
	public Object getItem(int position) {
		return bars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		RecommendBarViewHolder vHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recommend_bar, null);
			vHolder = new RecommendBarViewHolder(this);
			vHolder.icon = (ImageView) convertView.findViewById(R.id.recommbar_iv_icon);
			vHolder.name = (TextView) convertView.findViewById(R.id.include_h_tv_nickname);
			vHolder.followInfo = (TextView) convertView.findViewById(R.id.follow_info);
			vHolder.summary = (TextView) convertView.findViewById(R.id.recommbar_tv_summary);
			vHolder.followButton = (ImageView) convertView.findViewById(R.id.include_h_iv_followbarstate);
			convertView.setTag(vHolder);
		} else {
			vHolder = (RecommendBarViewHolder) convertView.getTag();
		}
		final RecommendPostBar bar = bars.get(position);
		// The bar name is parsed as HTML, so markup in it is rendered.
		vHolder.name.setText(Html.fromHtml(bar.getPostBarName()));
		// Both counts share one line. For example, a follow count of 12 and a post count of 340
		// give 关注12 贴子340.
		vHolder.followInfo.setText("关注" + bar.getFollowCount() + " 贴子" + bar.getPostsCount());
		vHolder.summary.setText(bar.getPostBarSummary());
		String icon = bar.getPostBarIcon();
		// A null or empty icon name skips loading, and the view's image is cleared.
		if (icon != null && !"".equals(icon)) {
			icon = DeviceUtils.getImageUrl(icon);
			HomesteadApplication.bitmapUtils.display(vHolder.icon, icon);
		} else {
			vHolder.icon.setImageDrawable(null);
		}
		final ImageView follow = vHolder.followButton;
		// The listener is replaced on every bind, so a reused row's button always follows the bar
		// the row shows now.
		follow.setOnClickListener(new BarFollowListener(this, bar, follow));
		return convertView;
	}

}
