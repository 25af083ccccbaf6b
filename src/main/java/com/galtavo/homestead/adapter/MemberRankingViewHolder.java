/*
 * Caches the seven child views of one member_ranking_item row for MemberRankingAdapter, which
 * fills the fields after inflating and keeps the holder as the row's tag.
 */
package com.galtavo.homestead.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.galtavo.homestead.view.CircularImageView;

public class MemberRankingViewHolder {
	final MemberRankingAdapter adapter;
    /**
     * 排名文字
     */
    TextView rankText;
    /**
     * 奖章图标
     */
    ImageView rankIcon;
    /**
     * 头像
     */
    CircularImageView avatar;
    /**
     * 昵称
     */
    TextView nickName;
    /**
     * 等级文字
     */
    TextView levelText;
    /**
     * 等级名称
     */
    TextView levelName;
    /**
     * 经验
     */
    TextView experience;
    
    /**
     * All view fields stay null until the adapter assigns them.
     */
    public MemberRankingViewHolder(MemberRankingAdapter adapter){
    	this.adapter = adapter;
    }
}
