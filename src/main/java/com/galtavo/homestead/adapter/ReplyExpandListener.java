/*
 * Handles the expand control under a reply floor in ReplyListAdapter. While the floor's container
 * holds fewer than 8 rows, a tap rebuilds it with one reply_item2 row for each entry in the
 * floor's next list. Each row gets its own reply and delete listeners and clickable name and
 * content spans. Once the container holds 8 or more rows, a tap opens ReplyFloorActivity for the
 * whole floor instead. The adapter's shared spannable field is reused as scratch space for every
 * row.
 */
package com.galtavo.homestead.adapter;

import android.content.Intent;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavo.homestead.R;
import com.galtavo.homestead.activity.ReplyFloorActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CommentFloor;
import com.galtavo.homestead.beans.ReplyFloor;
import com.galtavo.homestead.util.FaceSpanUtils;

class ReplyExpandListener implements OnClickListener{
	
	private final int position;
	private final LinearLayout container;
	private final ReplyFloor floor;
	private final TextView moreButton;
	final ReplyListAdapter adapter;
	
	ReplyExpandListener(ReplyListAdapter adapter, LinearLayout container, ReplyFloor floor, TextView more, int position) {
		this.adapter = adapter;
		this.container = container;
		this.floor = floor;
		this.moreButton = more;
		this.position = position;
	}
	
	@Override
	public void onClick(View arg0) {
		// Example: a floor showing 3 nested rows expands in place, while a floor already showing 8
		// opens the floor screen.
		if (container.getChildCount() < 8) {
			// Cleared first so the rebuilt rows do not get appended after the ones already there.
			container.removeAllViews();
			for (int j = 0; j < floor.getNextList().size(); j ++) {
				CommentFloor f = floor.getNextList().get(j);
				
				View child = adapter.inflater.inflate(R.layout.reply_item2, null);
				// These padding values are in pixels.
				child.setPadding(0, 5, 0, 5);
				
				TextView nextTextView = (TextView)child.findViewById(R.id.comment_text);
				//删除/回复楼
				LinearLayout settingButton = (LinearLayout) child.findViewById(R.id.comment_reply);
				LinearLayout deleteButton = (LinearLayout) child.findViewById(R.id.comment_delete);
				// j is the index in the next list, so the listeners and spans refer to that
				// particular nested reply.
				settingButton.setOnClickListener(new NestedReplyClickListener(this, position, j));
				deleteButton.setOnClickListener(new NestedReplyDeleteListener(this, position, j));
				
				// Same visibility rule as CommentAdapter: plain users see delete only on their own
				// replies, while managers and GM level 100 users see delete on their own replies
				// and reply on everyone else's.
				if (HomesteadApplication.getPostBarStickData().getManagerLevel() <= 0 && HomesteadApplication.getUserInfo().getGMLevel() != 100) {	
					settingButton.setVisibility(View.GONE);
					if (f.getFromAccountId() == HomesteadApplication.getUserInfo().getAccountId()) {
						deleteButton.setVisibility(View.VISIBLE);
					} else {
						deleteButton.setVisibility(View.GONE);
					}
				} else {
					if (f.getFromAccountId() == HomesteadApplication.getUserInfo().getAccountId()) {
						settingButton.setVisibility(View.GONE);
						deleteButton.setVisibility(View.VISIBLE);
					} else {
						settingButton.setVisibility(View.VISIBLE);
						deleteButton.setVisibility(View.GONE);
					}
				}
				//删除/回复楼
				
				String fromName = f.getFromName();
				String toName = f.getToName();
				String deleteStr = f.getContent();
				// Unlike CommentAdapter, the target name is left out when the target is the
				// floor's own author rather than the viewing account, or when someone replies to
				// themselves.
				if (floor.getReplyAccountId() == f.getToAccountId()||(f.getFromAccountId()==f.getToAccountId())) {
					adapter.spannable = FaceSpanUtils.buildFaceText(adapter.context,f.getFromName() + "回复" + ":" + f.getContent());
				} else {
					adapter.spannable = FaceSpanUtils.buildFaceText(adapter.context,f.getFromName() + "回复" + f.getToName() + ":" + f.getContent());
					// The target span covers the target name and the colon. ReplyFloorLinkSpan
					// receives j and the parent floor so it can look the nested reply up again
					// when tapped.
					adapter.spannable.setSpan(new ReplyFloorLinkSpan(adapter,j,floor,2), 
							adapter.spannable.length() - deleteStr.length() - toName.length() - 1, 
							adapter.spannable.length() - deleteStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				adapter.spannable.setSpan(new ReplyFloorLinkSpan(adapter,j,floor,3), 
						adapter.spannable.length() - deleteStr.length(), adapter.spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				adapter.spannable.setSpan(new ReplyFloorLinkSpan(adapter,j,floor,1), 0, fromName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				nextTextView.setText(adapter.spannable);
				nextTextView.setMovementMethod(LinkMovementMethod.getInstance());
				container.addView(child);
			}
			// The more button appears only when the floor's reply count is above 8.
			if (floor.getReplyCount() > 8) {
				moreButton.setVisibility(View.VISIBLE);
			} else {
				moreButton.setVisibility(View.GONE);
			}
		} else {
			Intent intent = new Intent(adapter.context, ReplyFloorActivity.class);
			intent.putExtra("REPLYFLOOR", floor);
			// FLOOR_INDEX is -1 here, whereas a content span passes the nested reply's index.
			intent.putExtra("REPLYFLOORID", adapter.floors.get(position).getReplyId());
			intent.putExtra("FLOOR_INDEX", -1);
			adapter.context.startActivity(intent);
		}
	}
}
