/*
 * Binds a list of CardPost items to swipeable list rows built from card_post_item, using the swipe
 * library's BaseSwipeAdapter, which calls generateView to build a row and fillValues to bind a
 * position to it. generateView finds each child view once, keeps them in a CardPostViewHolder set
 * as the row's tag, and attaches the swipe and double-click listeners. fillValues reads that
 * holder back and fills the text, the avatar and up to three post images. The package-private
 * context and rightItemClickListener fields are read by the helper listener classes, so a delete
 * tap calls whichever right-item listener is set at the moment of the tap.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.listener.OnItemRightClickListener;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class CardPostAdapter extends BaseSwipeAdapter {

	Context context;
	private LayoutInflater inflater;
	/**
	 * The list passed to the constructor replaces this initial empty list and is kept by
	 * reference, so changes the caller makes to it show once the list is refreshed.
	 */
	private List<CardPost> posts = new ArrayList<CardPost>();
	private boolean swipeEnabled = false;
	
	/**
	 * Null until setOnRightItemClickListener is called; CardPostRightItemClickListener checks for
	 * null before calling it, so with no listener a delete tap only closes the row.
	 */
	OnItemRightClickListener rightItemClickListener = null;
	
	public CardPostAdapter(Context context, List<CardPost> posts) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.posts = posts;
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
		// The row id is just the position, so an id does not stay with a post when the list
		// changes.
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// The same swipe-layout id is returned for every position, so every row uses its
		// layout_right_delete view as the swipe layout; generateView and fillValues both look it
		// up through this method.
		return R.id.layout_right_delete;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflated against the parent but not attached to it, because the list attaches the row
		// itself.
		View v = inflater.inflate(R.layout.card_post_item, parent, false);
		final CardPostViewHolder holder = new CardPostViewHolder(this);
		holder.title = (TextView) v.findViewById(R.id.card_post_item_title);
		holder.avatar = (CircularImageView) v.findViewById(R.id.card_post_item_avatar);
		holder.nickName = (TextView) v.findViewById(R.id.card_post_item_nick_name);
		holder.replyCountText = (TextView) v.findViewById(R.id.card_post_item_reply_count_text);
		holder.timeText = (TextView) v.findViewById(R.id.card_post_item_time_text);
		holder.contentText = (TextView) v.findViewById(R.id.card_post_item_content_text);
		holder.imageContainer = (LinearLayout) v.findViewById(R.id.card_post_item_image_container);
		holder.image1 = (ImageView) v.findViewById(R.id.card_post_item_image1);
		holder.image2 = (ImageView) v.findViewById(R.id.card_post_item_image2);
		holder.image3 = (ImageView) v.findViewById(R.id.card_post_item_image3);
		holder.postBarName = (TextView) v.findViewById(R.id.card_post_item_post_bar_name);
		holder.loveCountText = (TextView) v.findViewById(R.id.card_post_item_love_count_text);
		// The holder is stored as the row's tag so fillValues can take its views back without
		// searching the row again.
		v.setTag(holder);
		
		// The swipe and double-click listeners are added once, when the row is built; they keep
		// only the adapter, not a position, so they stay valid when the row shows other posts.
		SwipeLayout swipeLayout = (SwipeLayout)v
	            .findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.addSwipeListener(new CardPostSwipeListener(this));
		swipeLayout.setOnDoubleClickListener(new CardPostDoubleClickListener(this));
		 
		return v;
	}
	
	@Override
	public void fillValues(int position, View convertView) {
		CardPostViewHolder holder;   
		// With a null row the same lookups as in generateView are made on a newly inflated row.
		if(convertView == null){
			holder = new CardPostViewHolder(this);
			convertView = inflater.inflate(R.layout.card_post_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.card_post_item_title);
			holder.avatar = (CircularImageView) convertView.findViewById(R.id.card_post_item_avatar);
			holder.nickName = (TextView) convertView.findViewById(R.id.card_post_item_nick_name);
			holder.replyCountText = (TextView) convertView.findViewById(R.id.card_post_item_reply_count_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.card_post_item_time_text);
			holder.contentText = (TextView) convertView.findViewById(R.id.card_post_item_content_text);
			holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.card_post_item_image_container);
			holder.image1 = (ImageView) convertView.findViewById(R.id.card_post_item_image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.card_post_item_image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.card_post_item_image3);
			holder.postBarName = (TextView) convertView.findViewById(R.id.card_post_item_post_bar_name);
			holder.loveCountText = (TextView) convertView.findViewById(R.id.card_post_item_love_count_text);
			convertView.setTag(holder);
		}else{
			// A row built by generateView already carries its holder as its tag.
			holder = (CardPostViewHolder) convertView.getTag();
		}
		// Set on each fill, as a built row is used again for other positions; the delete callback
		// gets the position the row shows now.
		convertView.findViewById(R.id.card_post_item_delete).setOnClickListener(new CardPostRightItemClickListener(this, position, (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position))));
		// The position must be within the list, or get throws IndexOutOfBoundsException.
		CardPost post = posts.get(position);
		// The creation time is multiplied by 1000L, so it is taken as seconds and passed on as
		// milliseconds; the long literal makes the product a long, e.g. 1,000,000 becomes
		// 1,000,000,000 without int overflow.
		String timeStr = DateUtils.formatRelativeTime(post.getCreateTime() * 1000L);
		holder.timeText.setText(timeStr);
		// Appending "" turns the count into text, e.g. 12 becomes "12"; an int passed straight to
		// setText would be read as a string resource id.
		holder.replyCountText.setText(post.getReplyCount()+"");
		holder.title.setText(post.getPostTitle());
		holder.nickName.setText(post.getNickName());
		holder.loveCountText.setText(post.getLoveCount()+"");
		holder.postBarName.setText(post.getPostBarName());
		
		String iconUrl = DeviceUtils.getImageUrl(post.getAccountIcon());  
		holder.avatar.setTag(iconUrl);
		ImageLoader.getInstance().displayImage(iconUrl, holder.avatar);
		// A new click listener is made on each fill, so a reused row opens the profile of the post
		// it now shows rather than an earlier one.
		holder.avatar.setOnClickListener(new CardPostClickListener(this, post));
		
		// A post with images shows them instead of its text body; without images the image area is
		// hidden instead.
		int imgCount = post.getImgCount();
		if(imgCount > 0){  //显示图片
			// Inside this branch image 1 is shown and images 2 and 3 start hidden, which resets a
			// reused row before the switch shows as many as the count allows.
			holder.contentText.setVisibility(View.GONE);
			holder.imageContainer.setVisibility(View.VISIBLE);
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
			String imgs = post.getImgName();
			// Names are split on a literal "|" (escaped because split takes a regex), e.g.
			// "a.jpg|b.gif" gives two names; the cases index this array by position, so the count
			// must not exceed the number of names.
			String[] imgNames = imgs.split("\\|");
			switch(imgCount){
			case 1:
				// replace swaps every ".gif" in the URL for ".jpg", e.g. a name ending x.gif loads
				// x.jpg.
				String imgUrl1  = DeviceUtils.getImageUrl(imgNames[0]).replace(".gif", ".jpg");
				holder.image1.setTag(imgUrl1);
				ImageLoader.getInstance().displayImage(imgUrl1, holder.image1);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
				break;
			case 2:
				String imgUrl2_1  = DeviceUtils.getImageUrl(imgNames[0]).replace(".gif", ".jpg");
				holder.image1.setTag(imgUrl2_1);
				ImageLoader.getInstance().displayImage(imgUrl2_1, holder.image1);
				String imgUrl2_2  = DeviceUtils.getImageUrl(imgNames[1]).replace(".gif", ".jpg");
				holder.image2.setTag(imgUrl2_2);
				ImageLoader.getInstance().displayImage(imgUrl2_2, holder.image2);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.GONE);
				break;
			case 3:
				String imgUrl3_1  = DeviceUtils.getImageUrl(imgNames[0]).replace(".gif", ".jpg");
				holder.image1.setTag(imgUrl3_1);
				ImageLoader.getInstance().displayImage(imgUrl3_1, holder.image1);
				String imgUrl3_2  = DeviceUtils.getImageUrl(imgNames[1]).replace(".gif", ".jpg");
				holder.image2.setTag(imgUrl3_2);
				ImageLoader.getInstance().displayImage(imgUrl3_2, holder.image2);
				String imgUrl3_3  = DeviceUtils.getImageUrl(imgNames[2]).replace(".gif", ".jpg");
				holder.image3.setTag(imgUrl3_3);
				ImageLoader.getInstance().displayImage(imgUrl3_3, holder.image3);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				break;
			// Counts above three fall here and show only the first three images.
			default:
				String imgUrl4_1  = DeviceUtils.getImageUrl(imgNames[0]).replace(".gif", ".jpg");
				holder.image1.setTag(imgUrl4_1);
				ImageLoader.getInstance().displayImage(imgUrl4_1, holder.image1);
				String imgUrl4_2  = DeviceUtils.getImageUrl(imgNames[1]).replace(".gif", ".jpg");
				holder.image2.setTag(imgUrl4_2);
				ImageLoader.getInstance().displayImage(imgUrl4_2, holder.image2);
				String imgUrl4_3  = DeviceUtils.getImageUrl(imgNames[2]).replace(".gif", ".jpg");
				holder.image3.setTag(imgUrl4_3);
				ImageLoader.getInstance().displayImage(imgUrl4_3, holder.image3);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				break;
			}
		}else{
			// The text body is shown only when it is neither null nor empty; both branches set its
			// visibility, so a reused row that showed images or text is reset.
			holder.imageContainer.setVisibility(View.GONE);
			if(post.getPostContent() != null && !"".equals(post.getPostContent())){
				holder.contentText.setText(post.getPostContent());
				holder.contentText.setVisibility(View.VISIBLE);
			}else{
				holder.contentText.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Replaces any earlier listener; passing null turns delete callbacks off.
	 */
	public void setOnRightItemClickListener(OnItemRightClickListener rightItemClickListener){
		this.rightItemClickListener = rightItemClickListener;
	}
}
