/*
 * Caches the child views of one post_list_item row so PostListAdapter can fill them on reuse
 * without repeated findViewById calls. The adapter sets every view field right after inflating and
 * stores the holder as the row's tag.
 */
package com.galtavo.homestead.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavo.homestead.view.CircularImageView;

class PostViewHolder {
	final PostListAdapter adapter;
	 TextView title;
	 CircularImageView avatar;
	 TextView nickname;
	 TextView replyCount;
	 TextView createTime;
	 TextView content;
	 LinearLayout imageContainer;
	 ImageView image1;
	 ImageView image2;
	 ImageView image3;
	 TextView postBarName;
	 TextView loveCount;


	PostViewHolder(PostListAdapter adapter) {
		this.adapter = adapter;
	}
}
