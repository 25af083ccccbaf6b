/*
 * OK action of the long-press dialog: it marks the post read in preferences, stamps its save time
 * and stores it in the owner's cache, removes it from the visible list and closes the dialog.
 */
package com.galtavo.homestead.base;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.galtavo.homestead.beans.NewsPost;
import com.galtavo.homestead.util.PrefsUtils;

class MarkReadClickListener implements OnClickListener {

	final HomeNewsView owner;

	private final NewsPost post;

	private final Dialog dialog;

	private final int position;

	MarkReadClickListener(HomeNewsView owner, NewsPost post, int position,
			Dialog dialog) {
		this.owner = owner;
		this.post = post;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String ids = PrefsUtils.getString(owner.context,
				"key_has_read_Information", "");
		// Same exact-match rule as HomeNewsView: an id of 4 does not match a stored "@40".
		if (!(ids + "@").contains("@" + post.getAdvId() + "@"))
			PrefsUtils.putString(owner.context,
					"key_has_read_Information", ids + "@" + post.getAdvId());
		post.setSaveTime(System.currentTimeMillis());
		if (owner.cache != null)
			owner.cache.replaceRecord(post);
		// position is the raw list position captured at the long press, so the two header rows are
		// subtracted; it only points at the right post if newsPosts has not changed while the
		// dialog was open.
		owner.newsPosts.remove(position - 2);
		owner.newsAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
