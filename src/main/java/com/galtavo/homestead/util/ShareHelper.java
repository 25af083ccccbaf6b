package com.galtavo.homestead.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.galtavo.homestead.beans.ShareContent;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Shares a post through the share SDK's service: the content and picture are kept, then the
 * SDK's share board is opened over the activity.
 */
public class ShareHelper {
	private final Activity activity;
	private final UMSocialService service;
	private final Bitmap image;
	private ShareContent shareContent;

	public ShareHelper(Activity activity, UMSocialService service, Bitmap image) {
		this.activity = activity;
		this.service = service;
		this.image = image;
	}

	/**
	 * The share platforms come from the SDK's own configuration; the SDK this build has offers
	 * none to add.
	 */
	public void initPlatforms() {
	}

	public void setupPlatforms() {
		initPlatforms();
	}

	public void setShareContent(ShareContent shareContent) {
		this.shareContent = shareContent;
	}

	public void openShare() {
		service.openShare(activity, false);
	}
}
