/*
 * Popup with a fixed height and content width that shows itself near the top-right corner of the
 * parent's window as soon as it is constructed. The constructor inflates the layout and starts one
 * loaded animation on the whole view and another on the inner container. It then sets size,
 * background, focus and outside touch, and shows the window. Only then does it attach an
 * ActionPopupDismissListener, so a tap on the container closes the popup.
 */
package com.galtavo.homestead.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lidroid.xutils.ViewUtils;
import com.galtavo.homestead.R;
import com.galtavo.homestead.util.ScreenUtils;

public class ActionPopup extends PopupWindow {

	public ActionPopup(Context context, View parent) {
		super();
		View view = View.inflate(context, R.layout.activity_debug, null);
		ViewUtils.inject(context, view);
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		Activity actContext=(Activity)context;
		
		int xOff = ScreenUtils.dip2px(context, 50.0F);
		Rect rect = new Rect();
		actContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int windowHeight = actContext.getWindowManager().getDefaultDisplay().getHeight();
		// The top edge of the window's visible frame, which sits below any status bar, is the base
		// for the vertical position.
		int yPos = rect.top;
		
		Animation scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_push_bottom_in);
		view.startAnimation(scaleAnimation);
		LinearLayout popContainer = (LinearLayout) view.findViewById(R.id.pop_content_vertical);
		Animation containerAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_in);
		popContainer.startAnimation(containerAnimation);

		int height = ScreenUtils.dip2px(context, 180.0F);
		int width = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.setWidth(width);
		this.setHeight(height);
		// A non-null but empty background lets outside touches and the back key dismiss the popup
		// on older platform versions, without drawing anything.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		// Gravity RIGHT|TOP makes the 16 px x offset count in from the right edge. xOff is used as
		// the y offset added to the frame top: a frame top of 60 px and an xOff of 100 px put the
		// popup 160 px down.
		this.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, 16,
				yPos + xOff);
		popContainer.setOnClickListener(new ActionPopupDismissListener(this));
		update();
	}
}
