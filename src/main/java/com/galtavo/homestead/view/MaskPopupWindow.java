/*
 * Full-screen popup tinted with the render_popup_shadow colour, shown over the parent's window as
 * soon as it is constructed. The constructor inflates the layout and starts one loaded animation
 * on the whole view and another on the container. It then sets size, background, focus and outside
 * touch, and shows the window. Last it wires the clicks: a tap on the container dismisses the
 * popup, and the cancel row gets a handler that does nothing.
 */
package com.galtavo.homestead.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.galtavo.homestead.R;
import com.galtavo.homestead.util.ScreenUtils;

public class MaskPopupWindow extends PopupWindow {

	public MaskPopupWindow(Context context, View parent) {
		super();
		View view = View.inflate(context, R.layout.mine_jieyi_popuse, null);
		ViewUtils.inject(context, view);
		// The context must be an Activity, or this cast throws ClassCastException.
		Activity actContext = (Activity) context;

		int xOff = ScreenUtils.dip2px(context, 64.0F);
		int windowHeight = actContext.getWindowManager().getDefaultDisplay()
				.getHeight();

		Animation scaleAnimation = AnimationUtils.loadAnimation(context,
				R.anim.anim_push_bottom_in);
		view.startAnimation(scaleAnimation);
		RelativeLayout popContainer = (RelativeLayout) view
				.findViewById(R.id.ll_popup);
		LinearLayout cancle = (LinearLayout) view.findViewById(R.id.mine_mask_cancle);
		Animation containerAnimation = AnimationUtils.loadAnimation(context,
				R.anim.anim_alpha_in);
		popContainer.startAnimation(containerAnimation);

		// Filling the whole parent window lets the shadow-coloured background cover everything
		// behind the content.
		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ViewGroup.LayoutParams.MATCH_PARENT;

		this.setWidth(width);
		this.setHeight(height);
		Resources res = actContext.getResources();
		ColorDrawable drawable = new ColorDrawable(
				res.getColor(R.color.render_popup_shadow));
		this.setBackgroundDrawable(drawable);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		// CENTER_VERTICAL with a y offset of 0 centres the popup vertically. With no horizontal
		// gravity, the 20 px x offset moves it in from the left edge.
		this.showAtLocation(parent, Gravity.CENTER_VERTICAL, 20, 0);
		popContainer.setOnClickListener(new MaskPopupDismissListener(this));
		// A listener makes the cancel row clickable, so taps on it are handled there and do not
		// reach the container's dismiss handler.
		cancle.setOnClickListener(new MaskPopupNoOpListener(this));
		update();
	}
}
