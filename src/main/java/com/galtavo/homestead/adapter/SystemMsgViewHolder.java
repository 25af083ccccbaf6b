/*
 * Caches a system notification row's icon, title, content and time views, with the
 * SystemMsgAdapter that built it.
 */
package com.galtavo.homestead.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 系统通知列表适配器 ViewHolder
 */
public class SystemMsgViewHolder {
	ImageView icon;
	TextView title;
	TextView content;
	TextView time;
	final SystemMsgAdapter adapter;

	public SystemMsgViewHolder(SystemMsgAdapter adapter) {
		this.adapter = adapter;
	}
}
