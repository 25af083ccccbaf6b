/*
 * Shows a ranked list of members with the holder pattern: getView inflates member_ranking_item
 * once per new row, keeps its views in a MemberRankingViewHolder tag, and on every call refills
 * rank, avatar, nickname, level and experience for the position. The rank is the position plus
 * one, and the first three positions get gold, silver and bronze colours and medal icons. Avatars
 * load through the shared ImageLoader and open a profile through MemberRankingClickListener.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.BitmapUtils;
import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.MemberRanking;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.view.CircularImageView;

import java.util.List;

public class MemberRankingAdapter extends BaseAdapter {

	Context context;
	private List<MemberRanking> rankings;
	private LayoutInflater inflater;
	private BitmapUtils imageLoader;
	private ListView listView;
	private boolean ready;
	/**
	 * Static, so the array belongs to the class rather than one adapter; each constructor call
	 * replaces it with URLs for its own list, in list order.
	 */
	public static String[] iconUrls;
	private boolean enabled = false;
	
	public MemberRankingAdapter(Context context, List<MemberRanking> rankings,
			ListView listView) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.rankings = rankings;
		// BitmapUtils is set to show the loading drawable both while a load runs and when it
		// fails.
		imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadFailedImage(R.drawable.loading);
		imageLoader.configDefaultLoadingImage(R.drawable.loading);
		
		// Sized to the list at construction, so index i matches rankings.get(i) only for the list
		// as it was then; e.g. three rankings give URLs at indexes 0 to 2.
		iconUrls = new String[rankings.size()];
		this.ready = true;
		this.listView = listView;
		
		for(int i=0;i<rankings.size();i++){
			String accountIcon = rankings.get(i).getAccountIcon();
			String iconUrl = DeviceUtils.getImageUrl(accountIcon); 
			iconUrls[i] = iconUrl;
		}
	}
	
	public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
	
	@Override
	public int getCount() {
		return rankings.size();
	}

	@Override
	public Object getItem(int position) {
		return rankings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberRankingViewHolder holder;
		if (convertView == null) {
			holder = new MemberRankingViewHolder(this);
			convertView = inflater
					.inflate(R.layout.member_ranking_item, null);
			holder.rankText = (TextView) convertView
					.findViewById(R.id.member_ranking_item_rank_text);
			holder.rankIcon = (ImageView) convertView
					.findViewById(R.id.member_ranking_item_rank_icon);
			holder.avatar = (CircularImageView) convertView
					.findViewById(R.id.avatar);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.nick_name);
			holder.levelText = (TextView) convertView
					.findViewById(R.id.member_ranking_item_level_text);
			holder.levelName = (TextView) convertView
					.findViewById(R.id.member_ranking_item_level_name);
			holder.experience = (TextView) convertView
					.findViewById(R.id.member_ranking_item_experience);
			convertView.setTag(holder);
		} else {
			holder = (MemberRankingViewHolder) convertView.getTag();
		}

		MemberRanking ranking = rankings.get(position);
		// The rank shown is one-based, so position 0 shows "1"; appending "" makes it text rather
		// than a resource id.
		holder.rankText.setText((position + 1) + "");
		// Positions 0, 1 and 2 get the gold, silver and bronze colour and icon; every later row
		// sets the default colour and hides the icon, which also clears a medal from a reused row.
		if (position == 0) {
			holder.rankText.setTextColor(context.getResources().getColor(
					R.color.member_ranking_item_rank_gold));
			holder.rankIcon.setImageResource(R.drawable.member_ranking_gold);
			holder.rankIcon.setVisibility(View.VISIBLE);
		} else if (position == 1) {
			holder.rankText.setTextColor(context.getResources().getColor(
					R.color.member_ranking_item_rank_silver));
			holder.rankIcon.setImageResource(R.drawable.member_ranking_silver);
			holder.rankIcon.setVisibility(View.VISIBLE);
		} else if (position == 2) {
			holder.rankText.setTextColor(context.getResources().getColor(
					R.color.member_ranking_item_rank_bronze));
			holder.rankIcon.setImageResource(R.drawable.member_ranking_bronze);
			holder.rankIcon.setVisibility(View.VISIBLE);
		} else {
			holder.rankText.setTextColor(context.getResources().getColor(
					R.color.member_ranking_item_rank_default));
			// INVISIBLE keeps the icon's space in the layout, unlike GONE.
			holder.rankIcon.setVisibility(View.INVISIBLE);
		}
		
		String iconUrl = DeviceUtils.getImageUrl(ranking.getAccountIcon());
		holder.avatar.setTag(iconUrl);
		// A new listener per call ties the avatar tap to the ranking the reused row now shows.
		holder.avatar.setOnClickListener(new MemberRankingClickListener(this, ranking));
        ImageLoader.getInstance().displayImage(iconUrl, holder.avatar);
		holder.nickName.setText(ranking.getNickName());
		// The level gets an "LV." prefix, e.g. level 5 shows "LV.5".
		holder.levelText.setText("LV." + ranking.getMemberLevel());
		holder.levelName.setText(ranking.getLevelName());
		holder.experience.setText(ranking.getExperience());
		return convertView;
	}
}
