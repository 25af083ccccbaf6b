/*
 * Clickable part of a comment line whose action depends on linkType. Type 1 opens the sender's
 * profile, type 2 opens the target's profile, and type 3 passes the floor and row position to the
 * adapter's ButtonCheckListener. Names are drawn in blue and content in gray, with no underline.
 */
package com.galtavo.homestead.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galtavo.homestead.activity.FriendsInfoActivity;
import com.galtavo.homestead.beans.CommentFloor;

final class CommentLinkSpan extends ClickableSpan {
	
	private int position;
	private CommentFloor floor;
	private int linkType;
	final CommentAdapter adapter;
	
	public CommentLinkSpan(CommentAdapter adapter,int position,CommentFloor floor,int linkType) {
		this.adapter = adapter;
		this.position = position;
		this.floor = floor;
		this.linkType = linkType;
	}
	
	@Override
	public void onClick(View arg0) {
		// Profile screens receive the account id under the key accountid and the display name
		// under the key nickname.
		if (linkType == 1) {
			Intent intent = new Intent(adapter.context, FriendsInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("accountid", floor.getFromAccountId());
			bundle.putString("nickname", floor.getFromName());
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		} else if (linkType == 2) {
			Intent intent = new Intent(adapter.context, FriendsInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("accountid", floor.getToAccountId());
			bundle.putString("nickname", floor.getToName());
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		} else if (linkType == 3) {
			adapter.checkListener.onButtonCheck(floor,position);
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
