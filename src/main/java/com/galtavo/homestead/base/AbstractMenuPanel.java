/*
 * Base for side-menu panels: inflates the shared menu container layout, injects the avatar, menu
 * button, title and container views, then lets subclasses fill them through the ViewActions hooks.
 * The constructor creates bitmapUtils before init, so the hooks can already load images, and the
 * avatar tap is routed to MenuToggleListener.
 */
package com.galtavo.homestead.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.view.CircularImageView;

public abstract class AbstractMenuPanel implements ViewActions  {

	public Context context;

	public View rootView;

	public BitmapUtils bitmapUtils;

	@ViewInject(R.id.back_view)
	public CircularImageView avatar;

	@ViewInject(R.id.menuButton)
	public ImageButton menuButton;

	@ViewInject(R.id.module_title)
	public TextView titleView;

	@ViewInject(R.id.container)
	public FrameLayout container;

	public AbstractMenuPanel(Context context) {
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
		// init runs inside this constructor, so a subclass's setupData and setupViews execute
		// before the subclass's own field initializers and constructor body.
		init();
	}

	/**
	 * 初始化界面视图
	 * */
	public void init() {
		rootView = View.inflate(context, R.layout.menu_container, null);
		// Injection must come first because setupData and setupViews read the injected views.
		ViewUtils.inject(this, rootView, true);
		setupData();
		setupViews();
		rootView.findViewById(R.id.back_view).setOnClickListener(new MenuToggleListener(this));
	}

}
