/*
 * Clickable part of a nested reply line, identified by the parent ReplyFloor and the reply's index
 * in its next list. Types 1 and 2 open the profile of that reply's sender or target, and type 3
 * opens ReplyFloorActivity at that reply. The reply is looked up by index when tapped, so the next
 * list must still hold it at that index.
 */
package com.galtavo.homestead.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galtavo.homestead.activity.FriendsInfoActivity;
import com.galtavo.homestead.activity.ReplyFloorActivity;
import com.galtavo.homestead.beans.ReplyFloor;

final class ReplyFloorLinkSpan extends ClickableSpan {
	
	private int position;
	private ReplyFloor floor;
	private int linkType;
	final ReplyListAdapter adapter;
	
	public ReplyFloorLinkSpan(ReplyListAdapter adapter, int position, ReplyFloor floor, int linkType) {
		this.adapter = adapter;
		this.position = position;
		this.floor = floor;
		this.linkType = linkType;
	}
	
	@Override
	public void onClick(View arg0) {
		if (linkType == 1) {
			Intent intent = new Intent(adapter.context, FriendsInfoActivity.class);
			Bundle bundle = new Bundle();
			// Uses the same accountid and nickname extras as CommentLinkSpan.
			bundle.putInt("accountid", floor.getNextList().get(position).getFromAccountId());
			bundle.putString("nickname", floor.getNextList().get(position).getFromName());
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		} else if (linkType == 2) {
			Intent intent = new Intent(adapter.context, FriendsInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("accountid", floor.getNextList().get(position).getToAccountId());
			bundle.putString("nickname", floor.getNextList().get(position).getToName());
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		} else if (linkType == 3) {
			Intent intent = new Intent(adapter.context, ReplyFloorActivity.class);
			System.out.println("----------------:" + floor.getReplyId());
			// FLOOR_INDEX carries the nested reply's index, unlike the -1 sent when a whole floor
			// is opened. REPLYTIME is always 0 from here.
			intent.putExtra("REPLYFLOORID", floor.getReplyId());
			intent.putExtra("FLOOR_INDEX", position);
			intent.putExtra("REPLYTIME", 0);
			adapter.context.startActivity(intent);
		}
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		if (linkType == 1 || linkType == 2) {
			ds.setColor(Color.BLUE);
		} else if (linkType == 3) {
			ds.setColor(Color.GRAY);
		}
		ds.setUnderlineText(false);
	}
}
