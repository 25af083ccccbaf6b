/*
 * Holds the twelve child views of one card_post_item row so CardPostAdapter can refill a reused
 * row without looking them up again; the adapter assigns the fields right after inflating and
 * keeps the holder as the row's tag.
 */
package com.galtavo.homestead.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavo.homestead.view.CircularImageView;

class CardPostViewHolder {
	final CardPostAdapter adapter;
    /**
     * 标题
     */
    TextView title;
    /**
     * 头像
     */
    CircularImageView avatar;
    /**
     * 昵称
     */
    TextView nickName;
    /**
     * 跟帖数
     */
    TextView replyCountText;
    /**
     * 发帖时间
     */
    TextView timeText;
    /**
     * 帖子正文
     */
    TextView contentText;
    /**
     * 包含图片的布局
     */
    LinearLayout imageContainer;
    /**
     * 图片1
     */
    ImageView image1;
    /**
     * 图片2
     */
    ImageView image2;
    /**
     * 图片3
     */
    ImageView image3;
    /**
     * 帖吧名称
     */
    TextView postBarName;
    /**
     * 魅力值
     */
    TextView loveCountText;
    
    /**
     * All view fields stay null until the adapter assigns them.
     */
    CardPostViewHolder(CardPostAdapter adapter){
    	this.adapter = adapter;
    }
}
