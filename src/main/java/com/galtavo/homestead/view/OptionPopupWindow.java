/*
 * Popup with three constructors that each show the window at once. Two of them inflate the same
 * info layout, fill the screen width and the display height over a shadow-coloured background, and
 * sit top-centred below an offset. One of these two sets the button label and the edit row's
 * visibility from its arguments; the other hides the edit row and an image. The third inflates a
 * compact panel with experience and consecutive sign-in counts, sized to its content and centred.
 * In every form a tap on the container dismisses the window, and the context must be an Activity.
 */
package com.galtavo.homestead.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.galtavo.homestead.R;
import com.galtavo.homestead.util.ScreenUtils;

public class OptionPopupWindow extends PopupWindow {

	/**
	 * change picks the button label: the already-reported text when true and the report text
	 * otherwise. bool equal to -1 shows the edit row, and any other value, such as 0, hides it.
	 */
	public OptionPopupWindow(Context context, View parent, boolean change,
			int bool) {
		super();
		View view = View.inflate(context, R.layout.mine_info_popuse, null);
		ViewUtils.inject(context, view);
		Activity actContext = (Activity) context;

		int xOff = ScreenUtils.dip2px(context, 64.0F);
		int windowHeight = actContext.getWindowManager().getDefaultDisplay()
				.getHeight();

		Animation scaleAnimation = AnimationUtils.loadAnimation(context,
				R.anim.anim_push_bottom_in);
		view.startAnimation(scaleAnimation);
		// ll_popup in mine_info_popuse must be a RelativeLayout for this cast, while the second
		// constructor's panel layout needs it to be a LinearLayout.
		RelativeLayout popContainer = (RelativeLayout) view
				.findViewById(R.id.ll_popup);
		LinearLayout edit = (LinearLayout) view.findViewById(R.id.edit_info);
		Button button = (Button) view.findViewById(R.id.cancel);
		Animation containerAnimation = AnimationUtils.loadAnimation(context,
				R.anim.anim_alpha_in);
		popContainer.startAnimation(containerAnimation);

		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		// The display's pixel height is used instead of MATCH_PARENT, so the shadow covers the
		// full display height.
		int height = windowHeight;

		this.setWidth(width);
		this.setHeight(height);
		if (change) {
			button.setText("已举报");
		} else {
			button.setText("举报");
		}
		if (bool == -1) {
			edit.setVisibility(View.VISIBLE);
		} else {
			edit.setVisibility(View.GONE);
		}
		Resources res = actContext.getResources();
		ColorDrawable drawable = new ColorDrawable(
				res.getColor(R.color.render_popup_shadow));

		this.setBackgroundDrawable(drawable);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		// Top-centred, with xOff, the value returned by ScreenUtils.dip2px for 64, used as the
		// downward y offset.
		this.showAtLocation(parent, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0,
				xOff);
		popContainer.setOnClickListener(new OptionPopupDismissListener(this));
		update();
	}

	/**
	 * The counts are written into the panel text. For example, exp1 30, exp2 100 and continuous 5
	 * make the experience line read 30/100 and the sign-in line show 5 consecutive days.
	 */
	public OptionPopupWindow(Context context, View parent, int exp1, int exp2,
			int continuous) {
		super();
		View view = View.inflate(context, R.layout.exp_updata, null);
		ViewUtils.inject(context, view);
		Activity actContext = (Activity) context;

		int xOff = ScreenUtils.dip2px(context, 64.0F);
		int windowHeight = actContext.getWindowManager().getDefaultDisplay()
				.getHeight();
		int windowWidth = actContext.getWindowManager().getDefaultDisplay()
				.getWidth();

		Animation scaleAnimation = AnimationUtils.loadAnimation(context,
				R.anim.anim_push_bottom_in);
		view.startAnimation(scaleAnimation);
		LinearLayout popContainer = (LinearLayout) view
				.findViewById(R.id.ll_popup);
		TextView exp = (TextView) view.findViewById(R.id.exp);
		TextView continu = (TextView) view.findViewById(R.id.continu);
		continu.setText("已连续签到" + continuous + "天");
		exp.setText("经验值:" + exp1 + "/" + exp2);
		Animation containerAnimation = AnimationUtils.loadAnimation(context,
				R.anim.anim_alpha_in);
		popContainer.startAnimation(containerAnimation);

		int width = ViewGroup.LayoutParams.WRAP_CONTENT;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;

		this.setWidth(width);
		this.setHeight(height);
		// An empty BitmapDrawable draws nothing, so the area around the content-sized, centred
		// panel is not tinted, unlike the other two forms.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popContainer.setOnClickListener(new OptionPopupDismissListener3(this));
		update();
	}

	/**
	 * Same layout and placement as the first constructor, but the edit row and the lins image are
	 * always hidden and the button keeps the label set in the layout.
	 */
	public OptionPopupWindow(Context context, View parent) {
		super();
		View view = View.inflate(context, R.layout.mine_info_popuse, null);
		ViewUtils.inject(context, view);
		Activity actContext = (Activity) context;

		int xOff = ScreenUtils.dip2px(context, 64.0F);
		int windowHeight = actContext.getWindowManager().getDefaultDisplay()
				.getHeight();

		Animation scaleAnimation = AnimationUtils.loadAnimation(context,
				R.anim.anim_push_bottom_in);
		view.startAnimation(scaleAnimation);
		RelativeLayout popContainer = (RelativeLayout) view
				.findViewById(R.id.ll_popup);
		LinearLayout edit = (LinearLayout) view.findViewById(R.id.edit_info);
		ImageView image = (ImageView) view.findViewById(R.id.lins);
		Animation containerAnimation = AnimationUtils.loadAnimation(context,
				R.anim.anim_alpha_in);
		popContainer.startAnimation(containerAnimation);

		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = windowHeight;

		this.setWidth(width);
		this.setHeight(height);

		edit.setVisibility(View.GONE);
		image.setVisibility(View.GONE);

		Resources res = actContext.getResources();
		ColorDrawable drawable = new ColorDrawable(
				res.getColor(R.color.render_popup_shadow));

		this.setBackgroundDrawable(drawable);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		this.showAtLocation(parent, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0,
				xOff);
		popContainer.setOnClickListener(new OptionPopupDismissListener2(this));
		update();
	}

}
