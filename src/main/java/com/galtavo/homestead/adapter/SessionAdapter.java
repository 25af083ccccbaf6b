/*
 * Binds chat session rows held inside a swipe layout. Each row shows the other user's name and
 * avatar, the last message or a placeholder, a relative time and an unread badge. generateView
 * builds a row, stores its holder in the tag and attaches swipe and double-click listeners.
 * fillValues binds one session into a row and re-attaches the click on bottom_wrapper_2 for the
 * current position. A listener given to setRightItemListener is called by RightItemClickListener
 * when that view is clicked.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.SessionsBean;
import com.galtavo.homestead.listener.OnItemRightClickListener;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class SessionAdapter extends BaseSwipeAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<SessionsBean> sessions = new ArrayList<SessionsBean>();
	private boolean flag = false;
	/**
	 * Package-visible so RightItemClickListener can read it. It stays null until
	 * setRightItemListener is called.
	 */
	OnItemRightClickListener rightItemListener = null;

	public SessionAdapter(Context context, List<SessionsBean> sessions) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.sessions = sessions;
	}
	
	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflating against the parent without attaching lets the row take the parent's layout
		// parameters.
		View v = this.inflater.inflate(R.layout.item_session, parent, false);
		SessionViewHolder viewHolder = new SessionViewHolder(this);
		viewHolder.avatar = (CircularImageView) v.findViewById(R.id.avatar);
		viewHolder.nameText = (TextView) v.findViewById(R.id.session_tv_nickname);
		viewHolder.timeText = (TextView) v.findViewById(R.id.session_tv_time);
		viewHolder.contentText = (TextView) v.findViewById(R.id.source_limit);
		viewHolder.unreadBadge = (TextView) v.findViewById(R.id.contact_card_badge);
		v.setTag(viewHolder);

		SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
		// These listeners are attached once, when the row is built, and stay with it through every
		// later reuse.
		swipeLayout.addSwipeListener(new SwipeListener(this));
		swipeLayout.setOnDoubleClickListener(new DoubleClickListener(this));
		return v;
	}

	@Override
	public void fillValues(int position, View convertView) {
		SessionViewHolder viewHolder;
		// With a null row it builds the same holder and views that generateView builds.
		if (convertView == null) {
			viewHolder = new SessionViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_session, null);
			viewHolder.avatar = (CircularImageView) convertView
					.findViewById(R.id.avatar);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.session_tv_nickname);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.session_tv_time);
			viewHolder.contentText = (TextView) convertView
					.findViewById(R.id.source_limit);
			viewHolder.unreadBadge = (TextView) convertView
					.findViewById(R.id.contact_card_badge);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SessionViewHolder) convertView.getTag();
		}
		// Set on each fill, as a built row is used again for other positions; the delete callback
		// gets the position the row shows now.
		convertView.findViewById(R.id.bottom_wrapper_2).setOnClickListener(
				new RightItemClickListener(this, position, (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position))));

		SessionsBean session = this.sessions.get(position);

		viewHolder.nameText.setText(session.getOtherNickName());
		// Type 1 shows the last text. Every other type shows the word 图片 in its place.
		if (session.getLastType() == 1) {
			// 文字
			viewHolder.contentText.setText(session.getLastContent());
		} else {
			viewHolder.contentText.setText("图片");
		}

		// The stored time is taken as seconds and multiplied by 1000 in long arithmetic, so large
		// values cannot overflow int. For example, 1500000000 becomes 1500000000000 ms.
		String timestamp = DateUtils.formatRelativeTime(session.getLastTime() * 1000L);
		viewHolder.timeText.setText(timestamp);
		// The badge shows only whether unread messages exist, not how many. A count of zero or
		// less hides it.
		if (session.getNotReadCount() > 0) {
			viewHolder.unreadBadge.setVisibility(View.VISIBLE);
		} else {
			viewHolder.unreadBadge.setVisibility(View.GONE);
		}

		// The URL is set as the avatar's tag, and the shared ImageLoader then loads it into the
		// view.
		String avatarUrl = DeviceUtils.getImageUrl(session.getOtherUserIcon());
		viewHolder.avatar.setTag(avatarUrl);
		// 显示图片
		ImageLoader.getInstance().displayImage(avatarUrl, viewHolder.avatar);
	}

	/**
	 * Replaces any earlier listener. Passing null makes a click on the right item only close the
	 * swipe layout.
	 */
	public void setRightItemListener(OnItemRightClickListener li) {
		this.rightItemListener = li;
	}

	@Override
	public int getCount() {
		return this.sessions.size();
	}

	@Override
	public Object getItem(int position) {
		return this.sessions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
