/*
 * Shows system notifications as rows with a type-specific icon and title, the message text and the
 * push date. Rows are inflated once and reused through a SystemMsgViewHolder kept in the tag. Type
 * ids 1 to 5 each select their own icon and title, and any other id sets neither.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.SystemMsg;
import com.galtavo.homestead.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知 通知列表
 */
public class SystemMsgAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<SystemMsg> messages = new ArrayList<SystemMsg>();

	public SystemMsgAdapter(Context context, List<SystemMsg> messages) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SystemMsgViewHolder viewHolder;
		// With no row to reuse, inflate one and store its holder in the tag. Otherwise reuse the
		// holder already in the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_system_msg, null);
			viewHolder = new SystemMsgViewHolder(this);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SystemMsgViewHolder) convertView.getTag();
		}
		SystemMsg msg = messages.get(position);
		switch (msg.getTypeId()) {
		case 1:
			viewHolder.icon.setImageResource(R.drawable.setting);
			viewHolder.title.setText("删帖通知");
			break;
		case 2:
			viewHolder.icon.setImageResource(R.drawable.remove);
			viewHolder.title.setText("解聘通知");
			break;
		case 3:
			viewHolder.icon.setImageResource(R.drawable.notify);
			viewHolder.title.setText("禁言通知");
			break;
		case 4:
			viewHolder.icon.setImageResource(R.drawable.result);
			viewHolder.title.setText("大宅主考核通知");
			break;
		case 5:
			viewHolder.icon.setImageResource(R.drawable.loudspeaker);
			viewHolder.title.setText("广播");
			break;
		// Other type ids set neither icon nor title. A reused row therefore keeps the ones from
		// the message it showed before, and a new row keeps what its layout defines.
		default:
			break;
		}
		viewHolder.content.setText(msg.getTextMsg());
		// 显示时间
		viewHolder.time.setText(DateUtils.formatDate("yyyy-MM-dd", msg.getPushTime() * 1000L));
		return convertView;
	}
}
