/*
 * Holds a comment row's text view and its reply and delete buttons, so getView can skip the
 * findViewById lookups on recycled rows.
 */
package com.galtavo.homestead.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class CommentViewHolder {
	final CommentAdapter adapter;
	
	public CommentViewHolder(CommentAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	TextView contentView;
    //删除/回复楼
    LinearLayout replyLayout;
    LinearLayout deleteLayout;
}
