/*
 * Builds one row per AiTeMsg from the list given to the constructor. The list is kept by
 * reference, so the caller's later changes show once the list redraws. getView reuses a recycled
 * row's views from its tag and fills them from the message. It reads the read-id pref on every
 * call, so an id added to that pref turns grey on the next redraw.
 */
package com.galtavo.homestead.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.AiTeMsg;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.PrefsUtils;
import com.galtavo.homestead.view.CircularImageView;

import java.util.List;

/**
 * Lists @ messages with the sender's avatar and nickname, the date, the text and the post bar.
 * The text is grey once the message is read (its id in the pref key_aite_read_news, or state 1).
 */
public class ActivityHost extends BaseAdapter {

	/**
	 * Used as the Context for the pref read in getView as well as for inflating.
	 */
	Activity activity;
	private LayoutInflater inflater;
	private List<AiTeMsg> msgs;

	public ActivityHost(Activity activity, List<AiTeMsg> msgs) {
		this.activity = activity;
		this.msgs = msgs;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return msgs.size();
	}

	@Override
	public Object getItem(int position) {
		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it follows the row's place rather than the message.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AvatarItemHolder holder;
		// A new row has its child views looked up once and stored as its tag; a recycled row gets
		// them back through getTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_aite_msg, null);
			holder = new AvatarItemHolder(this);
			holder.avatar = (CircularImageView) convertView.findViewById(R.id.aite_head);
			holder.nameText = (TextView) convertView.findViewById(R.id.aite_username);
			holder.timeText = (TextView) convertView.findViewById(R.id.push_time);
			holder.contentText = (TextView) convertView.findViewById(R.id.push_content);
			holder.countText = (TextView) convertView.findViewById(R.id.postBar_Name);
			convertView.setTag(holder);
		} else {
			holder = (AvatarItemHolder) convertView.getTag();
		}

		AiTeMsg msg = msgs.get(position);
		String icon = msg.getfAccountIcon();
		// A null or empty icon clears the image, so a recycled row does not keep the previous
		// sender's avatar.
		if (icon != null && !"".equals(icon)) {
			HomesteadApplication.bitmapUtils.display(holder.avatar, DeviceUtils.getImageUrl(icon));
		} else {
			holder.avatar.setImageDrawable(null);
		}
		// The listener is set again on every bind, so a reused row's tap follows the message it
		// now shows.
		holder.avatar.setOnClickListener(new AtMsgClickListener(this, msg));

		// Read ids are stored "@"-joined, e.g. "@12@40"; an id counts only as a whole entry.
		String readIds = PrefsUtils.getString(activity, "key_aite_read_news", "") + "@";
		// A message with state 1 is grey even when its id is absent from the pref; the black
		// branch resets recycled rows.
		if (readIds.contains("@" + msg.getAtId() + "@") || msg.getState() == 1) {
			holder.contentText.setTextColor(Color.GRAY);
		} else {
			holder.contentText.setTextColor(Color.BLACK);
		}
		holder.nameText.setText(msg.getfNickName());
		holder.contentText.setText(msg.getContent());
		holder.countText.setText(msg.getPostBarName());
		// pushTime is in seconds, as for system messages.
		holder.timeText.setText(DateUtils.formatDate("yyyy-MM-dd", msg.getPushTime() * 1000L));
		return convertView;
	}
}
