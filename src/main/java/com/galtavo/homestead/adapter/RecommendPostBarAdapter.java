/*
 * Lists recommended post bars, each row showing an icon, a name and a summary from a
 * RecommendPostBar. getView builds a row and its RecommendPostBarViewHolder once per new row and
 * rebinds every field on each call, so a reused row never keeps an earlier bar's data.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendPostBarAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Replaced by the constructor argument; the caller's list is kept by reference.
	 */
	private List<RecommendPostBar> bars = new ArrayList<RecommendPostBar>();
	private LayoutInflater inflater;
	
	public RecommendPostBarAdapter(Context context, List<RecommendPostBar> bars) {
		this.context = context;
		this.bars = bars;
		this.inflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendPostBarViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.recommend_post_bar_item, null);
			holder = new RecommendPostBarViewHolder(this);
			holder.icon = (CircularImageView) convertView.findViewById(R.id.recommend_post_bar_item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.recommend_post_bar_item_name);
			holder.summary = (TextView) convertView.findViewById(R.id.recommend_post_bar_item_summary);
			convertView.setTag(holder);
		}else{
			holder = (RecommendPostBarViewHolder) convertView.getTag();
		}
		
		RecommendPostBar postBar = bars.get(position);
		String postBarIcon = postBar.getPostBarIcon();
		// An icon is loaded only for a non-null, non-empty name; otherwise the tag and drawable
		// are cleared so a reused row does not keep the previous bar's icon.
		if(postBarIcon != null && !"".equals(postBarIcon)){
			String iconUrl = DeviceUtils.getImageUrl(postBarIcon);
			holder.icon.setTag(iconUrl);
			ImageLoader.getInstance().displayImage(iconUrl, holder.icon);
		}else{
			holder.icon.setTag(null);
			holder.icon.setImageDrawable(null);
		}
		holder.name.setText(postBar.getPostBarName());
		holder.summary.setText(postBar.getPostBarSummary());
		return convertView;
	}

}
