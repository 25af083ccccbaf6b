/*
 * Caches one post row's title, time, content and bar-name text views, plus the image row container
 * and its three thumbnail views.
 */
package com.galtavo.homestead.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PostViewHolder2 {
	final PostAdapter adapter;
	TextView title;
	TextView time;
	TextView content;
	LinearLayout imageRow;
	ImageView image1;
	ImageView image2;
	ImageView image3;
	TextView barName;
	PostViewHolder2(PostAdapter adapter){
		this.adapter=adapter;
	}
}
