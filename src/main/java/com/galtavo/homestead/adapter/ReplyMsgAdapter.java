/*
 * Lists reply messages, each row showing the sender's avatar and nickname, the reply text, the
 * commented content, the post bar name and the date. getView follows the holder pattern and marks
 * each reply read or unread by its text colour, using a stored preference string of read message
 * ids and the message's own state. Avatars load through BitmapUtils, which shows the loading
 * drawable while loading and on failure.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.ReplyMsg;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplyMsgAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private BitmapUtils imageLoader;
	
	private List<ReplyMsg> replies = new ArrayList<ReplyMsg>();
	
	public ReplyMsgAdapter(Context context, List<ReplyMsg> replies) {
		this.context = context;
		this.replies = replies;
		this.inflater = LayoutInflater.from(this.context);
		imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(R.drawable.loading);
		imageLoader.configDefaultLoadFailedImage(R.drawable.loading);
	} 
	
	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyMsgViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.reply_msg_item, null);
			holder = new ReplyMsgViewHolder(this);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
			holder.time = (TextView) convertView.findViewById(R.id.reply_msg_item_time);
			holder.content = (TextView) convertView.findViewById(R.id.reply_msg_item_reply_content);
			holder.replyText = (TextView) convertView.findViewById(R.id.reply_msg_item_item_text);
			holder.postBarName = (TextView) convertView.findViewById(R.id.reply_msg_item_post_bar_name);
			convertView.setTag(holder);
		}else{
			holder = (ReplyMsgViewHolder) convertView.getTag();
		}
		
		ReplyMsg reply = replies.get(position);
		//加载头像
		String fromUserIcon = reply.getFromUserIcon();
		// A null or empty icon name sets the loading drawable directly, so a reused row does not
		// keep the previous sender's avatar.
		if(fromUserIcon != null && !"".equals(fromUserIcon)){
			String avatarUrl = DeviceUtils.getImageUrl(fromUserIcon);
			imageLoader.display(holder.avatar, avatarUrl);
		}else{
			holder.avatar.setImageResource(R.drawable.loading);
		}
		// A new listener per call makes the tap open the sender of the reply the row now shows.
		holder.avatar.setOnClickListener(new ReplyMsgClickListener(this, reply));
		
		//判断是否是未读消息,是则字体颜色为黑色,否则颜色置为灰色
		String readInfo = PrefsUtils.getString(context, "key_msg_read_news", "");
    	// The stored "@"-joined string is searched for the message id as a whole entry. A message
    	// shows grey when its id is found or its state is 1. The default "" means no id is found.
    	if((readInfo + "@").contains("@" + reply.getMsgId() + "@") || reply.getState()==1){
    		// Both branches set a colour, so a reused row never keeps the previous message's read
    		// colour.
    		holder.replyText.setTextColor(Color.GRAY);
    	}else{
    		holder.replyText.setTextColor(Color.BLACK);
    	}
		holder.nickName.setText(reply.getFromNickName());
		holder.replyText.setText(reply.getReplyContent());
		// The two strings are joined with no separator, e.g. "Re: " and "hello" give "Re: hello".
		holder.content.setText(reply.getToConment()+reply.getContent());
		holder.postBarName.setText(reply.getPostBarName());
		// The creation time is scaled by 1000L into milliseconds and shown as year, month and day
		// only.
		holder.time.setText(DateUtils.formatDate("yyyy-MM-dd", reply.getCreateTime()*1000L));
		return convertView;
	}
	
}
