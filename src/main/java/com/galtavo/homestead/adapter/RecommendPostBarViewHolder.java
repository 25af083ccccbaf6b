/*
 * Caches the icon, name and summary views of one recommend_post_bar_item row so
 * RecommendPostBarAdapter can refill a reused row without searching it again.
 */
package com.galtavo.homestead.adapter;

import android.widget.TextView;

import com.galtavo.homestead.view.CircularImageView;

class RecommendPostBarViewHolder {

	final RecommendPostBarAdapter adapter;
	
    /**
     * 图标
     */
    CircularImageView icon;
    /**
     * 帖吧名称
     */
    TextView name;
    /**
     * 帖吧简介
     */
    TextView summary;
	
    /**
     * The view fields stay null until the adapter assigns them.
     */
    RecommendPostBarViewHolder(RecommendPostBarAdapter adapter){
    	this.adapter = adapter;
    }
}
