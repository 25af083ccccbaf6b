/*
 * Compound list-row view that shows a news post in one of two layouts inside one inflated tree.
 * The text layout has a title, a cleaned content excerpt, a bar name, counts and an optional
 * thumbnail. The image layout has a title, counts and three images. Each setter makes its own
 * container visible and hides the other, so one instance can be rebound to either kind of post
 * when a list recycles it. Images load through the Universal Image Loader singleton, whose
 * configuration has to be set before the first bind.
 */
package com.galtavo.homestead.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.BitmapUtils;
import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.ContainerBean;
import com.galtavo.homestead.beans.NewsPost;
import com.galtavo.homestead.util.DeviceUtils;

import java.util.List;

public class NewsItemView extends LinearLayout {
	/**
	 * Although declared as an ImageView with this name, it is the text layout's thumbnail;
	 * setTextPost shows it only when the post has a non-empty first image name.
	 */
	private ImageView textLayout;
	private TextView titleView;
	private TextView contentView;
	private TextView postBarView;
	private TextView loveCountView;
	private TextView replyCountView;
	private RelativeLayout textContainer;
	private LinearLayout  imageContainer;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private TextView imageTitleView;
	private TextView imagePostBarView;
	private TextView imageLoveCountView;
	private TextView imageReplyCountView;
	
	private BitmapUtils bitmapUtils;

	public NewsItemView(Context context) {
		super(context);
		initView(context);
		 bitmapUtils=new BitmapUtils(context);
	}

	private void initView(Context context){
		//view加载本地的xml文件
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout root's layout_ attributes are dropped, and
		// addView gives it this LinearLayout's default params.
		View view=inflater.inflate(R.layout.view_news_item_view, null);
		//关联控件
		textLayout = (ImageView) view.findViewById(R.id.news_text_image);
		titleView = (TextView) view.findViewById(R.id.news_text_title);
		contentView = (TextView) view.findViewById(R.id.news_text_content);
		postBarView = (TextView) view.findViewById(R.id.news_text_posbar_name);
		loveCountView = (TextView) view.findViewById(R.id.news_text_love_count);
		replyCountView = (TextView) view.findViewById(R.id.news_text_reply_count);
        textContainer = (RelativeLayout) view.findViewById(R.id.text_container);
        imageContainer = (LinearLayout) view.findViewById(R.id.image_container);
		imageView1 = (ImageView) view.findViewById(R.id.news_image_iamge_1);
		imageView2 = (ImageView) view.findViewById(R.id.news_image_iamge_2);
		imageView3 = (ImageView) view.findViewById(R.id.news_image_iamge_3);
		imageTitleView = (TextView) view.findViewById(R.id.news_image_title);
		imagePostBarView = (TextView) view.findViewById(R.id.news_image_posbar_name);
		imageLoveCountView = (TextView) view.findViewById(R.id.news_image_love_count);
		imageReplyCountView = (TextView) view.findViewById(R.id.news_image_reply_count);
		
		this.addView(view);
	}
	
	/**
	 * seen turns the title and content grey, otherwise black. The post's content and image name
	 * must be non-null, or the replaceAll and split calls throw NullPointerException.
	 */
	public void setTextPost(NewsPost post,boolean seen,int style){
		textContainer.setVisibility(VISIBLE);
		imageContainer.setVisibility(GONE);
		if (seen) {
			titleView.setTextColor(Color.GRAY);
			contentView.setTextColor(Color.GRAY);
		}else {
			titleView.setTextColor(Color.BLACK);
			contentView.setTextColor(Color.BLACK);
		}
		// Style 1 flattens the HTML title to plain text and drops its formatting spans; any other
		// style keeps the spans.
		if (style==1) {
			titleView.setText(Html.fromHtml(post.getPtitle()).toString());
		}
		else {
			titleView.setText(Html.fromHtml(post.getPtitle()));
		}
		// Removes the inline markers, for example "Hi#br#there#image#" becomes "Hithere", and the
		// result is then trimmed.
		String content = post.getPcontent().replaceAll("#nbsp#", "").replaceAll("#br#", "").replaceAll("#image#","").replaceAll("#music#", "").replaceAll("#video#", "");
		contentView.setText(content.trim());
		postBarView.setText(post.getPostBarName());
		// Appending "" makes a String, so a numeric count is never passed to setText(int) as a
		// resource id.
		loveCountView.setText(post.getLoveCounts()+"");
		replyCountView.setText(post.getReplyCounts()+"");

		// split takes a regex, so the bar is escaped. "a.gif|b.jpg" gives a.gif as the first
		// entry. An empty name gives [""] and a leading bar gives an empty first entry, and both
		// hide the thumbnail.
		String[] images = post.getImgName().split("\\|");
		if (images[0].length() > 0) {
			textLayout.setVisibility(VISIBLE);
			// Every ".gif" in the built URL becomes ".jpg" before loading.
			String imageURL=DeviceUtils.getImageUrl(images[0]).replace(".gif", ".jpg");
			ImageLoader.getInstance().displayImage(imageURL,textLayout);
		}else {
			textLayout.setVisibility(GONE);
		}
		
	}
	
	/**
	 * At least three image names are needed. split drops trailing empty entries, so "a|b|" yields
	 * two, and images[2] then throws ArrayIndexOutOfBoundsException.
	 */
	public void setImagePost(NewsPost post,boolean seen,int style){
		imageContainer.setVisibility(VISIBLE);
		textContainer.setVisibility(GONE);
		if (seen) {
			imageTitleView.setTextColor(Color.GRAY);
		}else {
			imageTitleView.setTextColor(Color.BLACK);
		}
		if (style==1) {
			imageTitleView.setText(Html.fromHtml(post.getPtitle()).toString());
		}else {
			imageTitleView.setText(Html.fromHtml(post.getPtitle()));
		}
		imagePostBarView.setText(post.getPostBarName());
		imageLoveCountView.setText(post.getLoveCounts()+"");
		imageReplyCountView.setText(post.getReplyCounts()+"");
		String[] images = post.getImgName().split("\\|");
		ImageLoader.getInstance().displayImage(DeviceUtils.getImageUrl(images[0]).replace(".gif", ".jpg"),imageView1);
		ImageLoader.getInstance().displayImage(DeviceUtils.getImageUrl(images[1]).replace(".gif", ".jpg"),imageView2);
		ImageLoader.getInstance().displayImage(DeviceUtils.getImageUrl(images[2]).replace(".gif", ".jpg"),imageView3);
	}

	/**
	 * Needs three or more URLs, which are used as given with no .gif swap. The title colour is not
	 * touched here, so it keeps whatever the last setImagePost set.
	 */
	public void setImages(ContainerBean container){
		imageContainer.setVisibility(VISIBLE);
		textContainer.setVisibility(GONE);
		imageTitleView.setText(container.getTitle());
		List<String> listString = container.getList().getItems();
		ImageLoader.getInstance().displayImage(listString.get(0),imageView1);
		ImageLoader.getInstance().displayImage(listString.get(1),imageView2);
		ImageLoader.getInstance().displayImage(listString.get(2),imageView3);
	}
}
