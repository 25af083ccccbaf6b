/*
 * Backs a list of post cards. getView inflates post_list_item only when there is no row to
 * recycle, caches its child views in a PostViewHolder stored as the row's tag, then fills them
 * from the CardPost at that position. Text fields come straight from the post, while the avatar
 * and up to three thumbnails load asynchronously through the shared ImageLoader. The list passed
 * to the constructor is kept by reference, so callers that change it must call
 * notifyDataSetChanged for rows to refresh.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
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
import com.galtavo.homestead.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class PostListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CardPost> posts=new ArrayList<CardPost>();
	private boolean loaded=true;
	/**
	 * Package-visible so PostAuthorClickListener can start activities from it.
	 */
	Context context;
	public PostListAdapter(Context context,List<CardPost> posts){
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.posts=posts;
	}
	
	@Override
	public int getCount() {
		return this.posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just row positions, so they do not follow a post when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostViewHolder holder;
		// A null convertView means there is no row to recycle. Otherwise the holder from the
		// earlier inflation is reused, skipping the findViewById lookups.
		if(convertView==null){
			holder=new PostViewHolder(this);
			convertView=inflater.inflate(R.layout.post_list_item, null);
			holder.title=(TextView)convertView.findViewById(R.id.post_title);
			holder.avatar=(CircularImageView)convertView.findViewById(R.id.avatar);
			holder.nickname=(TextView)convertView.findViewById(R.id.nickname);
			holder.replyCount=(TextView)convertView.findViewById(R.id.reply_count);
			holder.createTime=(TextView)convertView.findViewById(R.id.post_time);
			holder.content=(TextView)convertView.findViewById(R.id.post_content);
			holder.imageContainer=(LinearLayout)convertView.findViewById(R.id.post_image_container);
			holder.image1=(ImageView)convertView.findViewById(R.id.image1);
			holder.image2=(ImageView)convertView.findViewById(R.id.image2);
			holder.image3=(ImageView)convertView.findViewById(R.id.image3);
			holder.postBarName=(TextView)convertView.findViewById(R.id.postbar_name);
			holder.loveCount=(TextView)convertView.findViewById(R.id.love_count);
			convertView.setTag(holder);
		}else{
			holder=(PostViewHolder)convertView.getTag();
		}
		CardPost post=posts.get(position);
		
		// Creation time is in seconds. The long literal makes the product 64-bit, so values above
		// about 2,147,483 seconds don't overflow int; for example, 60 becomes 60000 ms.
		long t=1000l*post.getCreateTime();
		String ct=DateUtils.formatRelativeTime(t);
		holder.createTime.setText(ct);
		holder.replyCount.setText(post.getReplyCount()+"");
		holder.title.setText(post.getPostTitle());
		holder.nickname.setText(post.getNickName());
		holder.loveCount.setText(post.getLoveCount()+"");
		holder.postBarName.setText(post.getPostBarName());
		
		String url=DeviceUtils.getIconUrl(post.getAccountIcon());
		// The tag records the URL this recycled view currently shows.
		holder.avatar.setTag(url);
		ImageLoader.getInstance().displayImage(url, holder.avatar);
		// A new listener on each bind ties the click to this row's post, replacing the one from
		// whatever post the view held before.
		holder.avatar.setOnClickListener(new PostAuthorClickListener(this,post));
		
		
		// When the post has images, the text body is hidden and the thumbnail strip is shown
		// instead. Every view's visibility is reset each time because recycled rows keep the state
		// of the previous post.
		if(post.getImgCount()>0){
			holder.content.setVisibility(View.GONE);
			holder.imageContainer.setVisibility(View.VISIBLE);
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
			// Image names are pipe-separated, e.g. "a.gif|b.png" gives ["a.gif", "b.png"]. Each
			// case reads as many names as the count it handles.
			String[]imgStr=post.getImgName().split("\\|");
			switch(post.getImgCount()){
			case 1:
				// Any ".gif" in the URL is replaced by ".jpg", e.g. a.gif becomes a.jpg.
				String url1=DeviceUtils.getIconUrl(imgStr[0]).replace(".gif", ".jpg");
				holder.image1.setTag(url1);
				ImageLoader.getInstance().displayImage(url1, holder.image1);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
				break;
			case 2:
				String u1=DeviceUtils.getIconUrl(imgStr[0]).replace(".gif", ".jpg");
				holder.image1.setTag(u1);
				ImageLoader.getInstance().displayImage(u1, holder.image1);
				
				String u2=DeviceUtils.getIconUrl(imgStr[1]).replace(".gif", ".jpg");
				holder.image2.setTag(u2);
				ImageLoader.getInstance().displayImage(u2, holder.image2);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.GONE);
				break;
			case 3:
				String f1=DeviceUtils.getIconUrl(imgStr[0]).replace(".gif", ".jpg");
				holder.image1.setTag(f1);
				ImageLoader.getInstance().displayImage(f1, holder.image1);
				String f2=DeviceUtils.getIconUrl(imgStr[1]).replace(".gif", ".jpg");
				holder.image2.setTag(f2);
				ImageLoader.getInstance().displayImage(f2, holder.image2);
				String f3=DeviceUtils.getIconUrl(imgStr[2]).replace(".gif", ".jpg");
				holder.image3.setTag(f3);
				ImageLoader.getInstance().displayImage(f3, holder.image3);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				break;
			// More than three images still shows only the first three thumbnails.
			default:
				String url_1=DeviceUtils.getIconUrl(imgStr[0]).replace(".gif", ".jpg");
				holder.image1.setTag(url_1);
				ImageLoader.getInstance().displayImage(url_1, holder.image1);
				String url_2=DeviceUtils.getIconUrl(imgStr[1]).replace(".gif", ".jpg");
				holder.image2.setTag(url_2);
				ImageLoader.getInstance().displayImage(url_2, holder.image2);
				String url_3=DeviceUtils.getIconUrl(imgStr[2]).replace(".gif", ".jpg");
				holder.image3.setTag(url_3);
				ImageLoader.getInstance().displayImage(url_3, holder.image3);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				
				break;
			}
		}else{
			holder.imageContainer.setVisibility(View.GONE);
			// Without images, the body shows only when it has text; null and empty both hide it.
			if(post.getPostContent()==null||"".equals(post.getPostContent())){
				holder.content.setVisibility(View.GONE);
			}else{
				holder.content.setText(post.getPostContent());
				holder.content.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}

	
	
}
