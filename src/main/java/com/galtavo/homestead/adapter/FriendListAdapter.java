/*
 * Lists friends with a round avatar and nickname, reusing row views through a FriendViewHolder
 * stored in each row's tag. Avatars load through Universal Image Loader and get a border color by
 * manager level. Each bind attaches a fresh FriendClickListener for that row's friend, which uses
 * this adapter's context to start the detail screen.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.HouseManage;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.view.CircularImageView;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {
	
	List<HouseManage> friends;
	Context context;
	private LayoutInflater inflater;
	public FriendListAdapter(Context context,List<HouseManage> friends){
		this.friends = friends;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		// New rows are inflated once and their views cached in the holder; recycled rows take the
		// holder back from the tag.
		if(convertView ==null){
			holder = new FriendViewHolder(this);
			convertView = inflater.inflate(R.layout.friendlistitem, null);
			holder.avatar = (CircularImageView) convertView.findViewById(R.id.avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			convertView.setTag(holder);
		}else{
			holder = (FriendViewHolder) convertView.getTag();
		}
		
		HouseManage friend = friends.get(position);
		holder.nickname.setText(friend.getNickName());
		// Both branches reset the avatar's tag and image, so a recycled row never keeps a previous
		// friend's picture.
		if(friend.getAccountIcon()!=null){
			String iconurl = DeviceUtils.getImageUrl(friend.getAccountIcon());
			holder.avatar.setTag(iconurl);
			ImageLoader.getInstance().displayImage(iconurl, holder.avatar);
		}else{
			holder.avatar.setTag(null);
			holder.avatar.setImageDrawable(null);
		}
		
		// Managers of level 1 get a distinct border color
		if(friend.getManagerLevel()==1){
			holder.avatar.setBorderColor(Color.parseColor("#Fc5f45"));
		}else{
			holder.avatar.setBorderColor(Color.parseColor("#00b9ff"));
		}
		
		// Replaced on every bind so the click follows the friend now shown in this row, not the
		// one the row was first built for.
		holder.avatar.setOnClickListener(new FriendClickListener(this,friend));
		return convertView;
	}

}
