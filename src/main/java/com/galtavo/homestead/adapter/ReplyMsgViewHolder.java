/*
 * Caches the six child views of one reply_msg_item row for ReplyMsgAdapter, which fills them after
 * inflating and stores the holder as the row's tag.
 */
package com.galtavo.homestead.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ReplyMsgViewHolder {
	final ReplyMsgAdapter adapter;
    /**
     * 头像
     */
    ImageView avatar;
    /**
     * 昵称
     */
    TextView nickName;
    /**
     * 时间
     */
    TextView time;
    /**
     * 评论内容
     */
    TextView content;
    /**
     * 回复内容
     */
    TextView replyText;
    /**
     * 帖吧名称
     */
    TextView postBarName;
    
    /**
     * The view fields stay null until the adapter assigns them.
     */
    public ReplyMsgViewHolder(ReplyMsgAdapter adapter){
    	this.adapter = adapter;
    }
}
