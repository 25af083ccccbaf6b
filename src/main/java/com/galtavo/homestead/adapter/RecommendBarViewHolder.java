/*
 * Caches a recommended bar row's icon, name, follow info, summary and follow-button views for
 * RecommendBarAdapter.
 */
package com.galtavo.homestead.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendBarViewHolder {
	final RecommendBarAdapter adapter;
	ImageView icon;
	TextView name;
	TextView followInfo;
	TextView summary;
	ImageView followButton;
	RecommendBarViewHolder(RecommendBarAdapter adapter){
		this.adapter=adapter;
	}
}
