/*
 * Fills list rows for CardPost items with a title, the relative last-reply time, the bar name, and
 * either up to three thumbnails or the text content. Rows are inflated once and reused through a
 * PostViewHolder2 stored in the view's tag. Each branch of getView therefore sets the visibility
 * of every part it uses. Image names arrive as one pipe-separated string. Each name is turned into
 * a URL and loaded by the shared ImageLoader.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表适配器
 */
public class PostAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<CardPost> posts = new ArrayList<CardPost>();;
	private int state = 0;

	private boolean flag = false;

	public PostAdapter(Context context, List<CardPost> posts) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.posts = posts;
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostViewHolder2 viewHolder;
		// With no row to reuse, inflate the post layout and cache all its child views in a new
		// holder kept in the tag.
		if (convertView == null) {
			viewHolder = new PostViewHolder2(this);
			convertView = this.inflater.inflate(R.layout.include_item_pcontent, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.include_item_postsdetail_tv_title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.include_item_postsdetail_tv_replytime);
			viewHolder.content = (TextView) convertView.findViewById(R.id.include_item_postsdetail_tv_content);
			viewHolder.imageRow = (LinearLayout) convertView.findViewById(R.id.include_h_rl_imgcontainer);
			viewHolder.image1 = (ImageView) convertView.findViewById(R.id.include_h_iv_image1);
			viewHolder.image2 = (ImageView) convertView.findViewById(R.id.include_h_iv_image2);
			viewHolder.image3 = (ImageView) convertView.findViewById(R.id.include_h_iv_image3);
			viewHolder.barName = (TextView) convertView.findViewById(R.id.include_tv_postname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PostViewHolder2) convertView.getTag();
		}

		CardPost post = this.posts.get(position);
		String timestamp = DateUtils.formatRelativeTime(post.getLastReplyTime());
		viewHolder.time.setText(timestamp);
		// The title is parsed as HTML, so markup in it is rendered rather than shown as text.
		viewHolder.title.setText(Html.fromHtml(post.getPostTitle()));
		viewHolder.barName.setText(post.getPostBarName());
		final int imgCount = post.getImgCount();
		// A positive image count selects the thumbnail layout and hides the text. A count of zero
		// or less shows the text content instead.
		if (imgCount > 0) {
			// 有图片
			viewHolder.content.setVisibility(View.GONE);
			viewHolder.imageRow.setVisibility(View.VISIBLE);
			// These defaults show only the first thumbnail. Each case below then sets all three
			// slots again.
			viewHolder.image1.setVisibility(View.VISIBLE);
			viewHolder.image2.setVisibility(View.GONE);
			viewHolder.image3.setVisibility(View.GONE);
			// The pipe is escaped because a bare | in the regex matches the empty string and would
			// split between every character. The count, not the array length, picks the case. For
			// example, a count of 2 with "a.jpg|b.gif" loads a.jpg and b.jpg.
			String[] imgArr = post.getImgName().split("\\|");
			switch (imgCount) {
			case 1:
				// Every ".gif" anywhere in the built URL is replaced with ".jpg" before the URL is
				// used as both the tag and the load source.
				String imgUrl = DeviceUtils.getImageUrl(imgArr[0]).replace(".gif", ".jpg");
				viewHolder.image1.setTag(imgUrl);
				// 显示图片
				ImageLoader.getInstance().displayImage(imgUrl, viewHolder.image1);
				// show image
				viewHolder.image1.setVisibility(View.VISIBLE);
				// With one image, the second and third slots are made INVISIBLE rather than GONE,
				// so they still take their layout space. In the two-image case the third slot is
				// GONE instead.
				viewHolder.image2.setVisibility(View.INVISIBLE);
				viewHolder.image3.setVisibility(View.INVISIBLE);
				break;
			case 2:
				imgUrl = DeviceUtils.getImageUrl(imgArr[0]).replace(".gif", ".jpg");
				viewHolder.image1.setTag(imgUrl);
				// 显示图片
				ImageLoader.getInstance().displayImage(imgUrl, viewHolder.image1);
				imgUrl = DeviceUtils.getImageUrl(imgArr[1]).replace(".gif", ".jpg");
				viewHolder.image2.setTag(imgUrl);
				// 显示图片
				ImageLoader.getInstance().displayImage(imgUrl, viewHolder.image2);
				// show image
				viewHolder.image1.setVisibility(View.VISIBLE);
				viewHolder.image2.setVisibility(View.VISIBLE);
				viewHolder.image3.setVisibility(View.GONE);
				break;
			case 3:
				imgUrl = DeviceUtils.getImageUrl(imgArr[0]).replace(".gif", ".jpg");
				viewHolder.image1.setTag(imgUrl);
				// 显示图片
				ImageLoader.getInstance().displayImage(imgUrl, viewHolder.image1);
				imgUrl = DeviceUtils.getImageUrl(imgArr[1]).replace(".gif", ".jpg");
				viewHolder.image2.setTag(imgUrl);
				// 显示图片
				ImageLoader.getInstance().displayImage(imgUrl, viewHolder.image2);
				imgUrl = DeviceUtils.getImageUrl(imgArr[2]).replace(".gif", ".jpg");
				viewHolder.image3.setTag(imgUrl);
				// 显示图片
				ImageLoader.getInstance().displayImage(imgUrl, viewHolder.image3);
				// show image
				viewHolder.image1.setVisibility(View.VISIBLE);
				viewHolder.image2.setVisibility(View.VISIBLE);
				viewHolder.image3.setVisibility(View.VISIBLE);
				break;
			// Reached only for counts of four or more, since this branch needs a positive count.
			// It shows just the first three names, as case 3 does.
			default:
				imgUrl = DeviceUtils.getImageUrl(imgArr[0]).replace(".gif", ".jpg");
				viewHolder.image1.setTag(imgUrl);
				// 显示图片
				ImageLoader.getInstance().displayImage(imgUrl, viewHolder.image1);
				imgUrl = DeviceUtils.getImageUrl(imgArr[1]).replace(".gif", ".jpg");
				viewHolder.image2.setTag(imgUrl);
				// 显示图片
				ImageLoader.getInstance().displayImage(imgUrl, viewHolder.image2);
				imgUrl = DeviceUtils.getImageUrl(imgArr[2]).replace(".gif", ".jpg");
				viewHolder.image3.setTag(imgUrl);
				// 显示图片
				ImageLoader.getInstance().displayImage(imgUrl, viewHolder.image3);
				// show image
				viewHolder.image1.setVisibility(View.VISIBLE);
				viewHolder.image2.setVisibility(View.VISIBLE);
				viewHolder.image3.setVisibility(View.VISIBLE);
				break;
			}
		} else {
			// 无图片
			viewHolder.imageRow.setVisibility(View.GONE);
			String content = post.getPostContent();
			// Null and empty content both hide the text view. A post with neither images nor text
			// then shows only its title, time and bar name.
			if (content == null || "".equals(content)) {
				viewHolder.content.setVisibility(View.GONE);
			} else {
				viewHolder.content.setText(post.getPostContent());
				viewHolder.content.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

}
