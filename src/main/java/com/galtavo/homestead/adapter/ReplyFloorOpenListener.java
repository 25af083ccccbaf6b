/*
 * Opens ReplyFloorActivity for the floor at the given position, with FLOOR_INDEX -1 and REPLYTIME
 * 0. It starts the activity for a result with request code 4, so the adapter's context must be an
 * Activity or the cast fails.
 */
package com.galtavo.homestead.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.galtavo.homestead.activity.ReplyFloorActivity;

class ReplyFloorOpenListener implements OnClickListener {
	final ReplyListAdapter adapter;
	private final int position;
	
	ReplyFloorOpenListener(ReplyListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View arg0){
		Intent intent = new Intent(adapter.context, ReplyFloorActivity.class);
		intent.putExtra("REPLYFLOORID", adapter.floors.get(position).getReplyId());
		intent.putExtra("FLOOR_INDEX", -1);
		intent.putExtra("REPLYTIME", 0);
		((Activity)adapter.context).startActivityForResult(intent, 4);
	}
}
