package com.galtavo.homestead.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galtavo.homestead.beans.NewsPost;
import com.galtavo.homestead.util.PrefsUtils;
import com.galtavo.homestead.view.NewsItemView;

import java.util.List;

/**
 * Info posts as NewsItemView rows: the three-image layout when a post names three or more images,
 * otherwise the text layout. Posts whose ids are in the pref key_has_read_Information show grey.
 * style goes to the row: 1 shows titles as plain text, 2 keeps their HTML styling.
 */
public class NewsAdapter extends BaseAdapter {
	private Context context;
	private List<NewsPost> posts;
	private int style;

	public NewsAdapter(Context context, List<NewsPost> posts, int style) {
		this.context = context;
		this.posts = posts;
		this.style = style;
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsItemView itemView;
		if (convertView instanceof NewsItemView) {
			itemView = (NewsItemView) convertView;
		} else {
			itemView = new NewsItemView(context);
		}
		NewsPost post = posts.get(position);
		// Read ids are stored "@"-joined, e.g. "@12@40"; an id counts only as a whole entry.
		String readIds = PrefsUtils.getString(context, "key_has_read_Information", "") + "@";
		boolean seen = readIds.contains("@" + post.getAdvId() + "@");
		String imgName = post.getImgName();
		if (imgName != null && imgName.split("\\|").length >= 3) {
			itemView.setImagePost(post, seen, style);
		} else {
			itemView.setTextPost(post, seen, style);
		}
		return itemView;
	}
}
