/*
 * Compound view that inflates the chat message card layout into itself and keeps its title and
 * detail text views. Both constructors run the same inflation, so the card works when built from
 * code or from XML.
 */
package com.galtavo.homestead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtavo.homestead.R;

public class ChatMsgCardView extends RelativeLayout {
	
	private TextView titleView;
	private TextView detailView;

	public ChatMsgCardView(Context context) {
		super(context);
		initView(context);
	}

	public ChatMsgCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		// Passing this as the root attaches the layout as children, so the returned view is the
		// card itself and the lookups search its children.
		View view = LayoutInflater.from(context).inflate(R.layout.chat_msg_card, this);
		titleView = (TextView) view.findViewById(R.id.title);
		detailView = (TextView) view.findViewById(R.id.detail);
	}

}
