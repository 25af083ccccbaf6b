/*
 * Renders each reply floor of a thread. getView recycles a reply_list_item row through
 * ReplyViewHolder, loads the avatar and images asynchronously with tag-checked load listeners, and
 * turns the HTML body into styled text with face spans. It also inlines at most two child
 * comments, with clickable name and content spans. Clicks go to small listener classes that read
 * this adapter's package-visible context and listener fields. Delete and setting requests reach
 * the ReplyActionListener given to setListener.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.BitmapUtils;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CommentFloor;
import com.galtavo.homestead.beans.ReplyFloor;
import com.galtavo.homestead.listener.ReplyActionListener;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.FaceSpanUtils;
import com.galtavo.homestead.util.HtmlUtil;
import com.galtavo.homestead.util.ScreenUtils;
import com.galtavo.homestead.view.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class ReplyListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	List<ReplyFloor> floors = new ArrayList<ReplyFloor>();
	private List<CommentFloor> comments = new ArrayList<CommentFloor>();
	Context context;
	/**
	 * Scratch field overwritten for each inlined comment during getView; it carries no per-row
	 * state between calls.
	 */
	SpannableString spannable;
	ReplyActionListener listener;

	private BitmapUtils bitmapUtils;

	public ReplyListAdapter(Context context, List<ReplyFloor> floors) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.floors = floors;
		this.bitmapUtils = new BitmapUtils(context);
		this.bitmapUtils.configDefaultLoadFailedImage(R.drawable.avatar_unknown);
		this.bitmapUtils.configDefaultLoadingImage(R.drawable.avatar_unknown);
	}

	/**
	 * Must be called before any comment's delete or setting control is tapped, since those
	 * listeners call this field directly.
	 */
	public void setListener(ReplyActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return floors.size();
	}

	@Override
	public Object getItem(int position) {
		return floors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder;
		// Inflates and caches views only when there is no row to recycle; a recycled row keeps its
		// holder in its tag.
		if (convertView == null) {
			holder = new ReplyViewHolder(this);
			convertView = this.inflater.inflate(R.layout.reply_list_item, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.post_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.nickname);
			holder.level = (TextView) convertView
					.findViewById(R.id.member_level);
			holder.authorTag = (TextView) convertView
					.findViewById(R.id.author_tag);
			holder.floorText = (TextView) convertView
					.findViewById(R.id.floor_text);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.date_time);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.content_text);
			holder.imageContainer = (LinearLayout) convertView
					.findViewById(R.id.image_container);
			holder.childContainer = (LinearLayout) convertView
					.findViewById(R.id.child_comments);
			holder.genderIcon = (ImageView) convertView
					.findViewById(R.id.gender_icon);
			holder.openButton = (LinearLayout) convertView
					.findViewById(R.id.expand_control);
			holder.expandArrow = (ImageView) convertView
					.findViewById(R.id.expand_arrow);
			holder.moreButton = (TextView) convertView
					.findViewById(R.id.show_more_comments);
			holder.settingButton = (LinearLayout) convertView
					.findViewById(R.id.settings);
			convertView.setTag(holder);
			convertView.setId(position);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}
		ReplyFloor floor = floors.get(position);

		// A null or empty icon clears the tag so a pending load for an earlier floor cannot pass
		// the listener's URL check, then shows the default avatar.
		if (floor.getReplyIcon() == null || "".equals(floor.getReplyIcon())) {
			holder.avatar.setTag(null);
			holder.avatar.setImageResource(R.drawable.avatar_unknown);
		} else {
			String url = DeviceUtils.getIconUrl(floor.getReplyIcon());
			holder.avatar.setTag(url);
			ImageLoader.getInstance().loadImage(url, new ReplyAvatarLoadListener(this, holder));
		}
		holder.avatar.setOnClickListener(new ReplyAuthorClickListener(this, floor));

		holder.name.setText(floor.getReplyName());
		holder.level.setText("LV." + floor.getReplyMemberLevel());
		// Sex values 0 and 1 both use the male icon; any other value uses the female one.
		if (floor.getReplySex() == 1 || floor.getReplySex() == 0) {
			holder.genderIcon.setBackgroundResource(R.drawable.male_r);
		} else {
			holder.genderIcon.setBackgroundResource(R.drawable.female_r);
		}
		// The author tag shows when the reply's account equals the floor's release account.
		// INVISIBLE keeps its layout space so the row doesn't shift.
		if (floor.getReplyAccountId() == floor.getReleaseAccountId()) {
			holder.authorTag.setVisibility(View.VISIBLE);
		} else {
			holder.authorTag.setVisibility(View.INVISIBLE);
		}
		holder.floorText.setText("第" + floor.getPostFloor() + "楼");
		// Reply time is in seconds and is scaled to milliseconds in 64-bit arithmetic before
		// relative formatting.
		long t = 1000L * floor.getReplyTime();
		String date = DateUtils.formatRelativeTime(t);
		holder.timeText.setText(date);
		// set content HTML
		String fromHtml = floor.getContent();
		// Newlines become <br> tags so Html.fromHtml keeps line breaks. Carriage returns are
		// converted only when the text also contains a newline.
		if (fromHtml.contains("\n")) {
			fromHtml = fromHtml.replaceAll("\\\n", "<br>");
			fromHtml = fromHtml.replaceAll("\r", "<br>");
		}
		Spanned span = Html.fromHtml(HtmlUtil.processHtml(fromHtml));
		SpannableString spannableString = new SpannableString(span);
		// The plain text of the parsed HTML is passed together with the spannable built from it,
		// so both describe the same characters.
		spannableString = FaceSpanUtils.applyFaces(this.context,
				span.toString(), spannableString);

		holder.contentText.setText(spannableString);

		HtmlUtil.applyLinkStyle(holder.contentText);

		ScreenUtils.initScreen(this.context);

		if (floor.getImgCount() > 0) {
			// The container is cleared on every bind because a recycled row still holds the
			// previous floor's image views.
			holder.imageContainer.removeAllViews();
			holder.imageContainer.setVisibility(View.VISIBLE);
			String[] imgStr = floor.getImgName().split("\\|");
			LinearLayout.LayoutParams linearParams_img = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Adds one inflated image container per name; for example, "a.jpg|b.jpg" adds two.
			// Each view is tagged with its URL and given its index as id for
			// ReplyImageClickListener.
			for (int i = 0; i < imgStr.length; i++) {
				View imgContainer = this.inflater.inflate(
						R.layout.post_image_constainer, null);
				final ScaleImageView image = (ScaleImageView) imgContainer
						.findViewById(R.id.post_image);
				final ProgressBar progress = (ProgressBar) imgContainer
						.findViewById(R.id.progress);
				final TextView percentage = (TextView) imgContainer.findViewById(R.id.percentage);
				image.setId(i);
				String url = DeviceUtils.getImageUrl(imgStr[i]);
				image.setTag(url);
				ImageLoader.getInstance().loadImage(url, new ReplyImageLoadListener(this, image));
				// Every image shares the same name array; only the view id tells the pager where
				// to start.
				image.setOnClickListener(new ReplyImageClickListener(this, imgStr));
				holder.imageContainer.addView(imgContainer, linearParams_img);
			}

		} else {
			holder.imageContainer.removeAllViews();
			holder.imageContainer.setVisibility(View.GONE);
		}

		// More than two child replies shows the more button, since only two are inlined below.
		if (floor.getReplyCount() > 2) {
			holder.moreButton.setVisibility(View.VISIBLE);
		} else {
			holder.childContainer.removeAllViews();
			holder.moreButton.setVisibility(View.GONE);
		}
		if (floor.getReplyCount() > 0) {
			holder.expandArrow.setVisibility(View.VISIBLE);
		} else {
			holder.expandArrow.setVisibility(View.GONE);
		}
		holder.childContainer.removeAllViews();
		int size = floor.getNextList().size();
		// Stops at index 2, so at most two comments are inlined however long the list is.
		for (int i = 0; i < size; i++) {
			if (i == 2 || holder.childContainer.getChildCount() == 8) {
				break;
			}
			final CommentFloor comment = floor.getNextList().get(i);

			View commentView = this.inflater.inflate(
					R.layout.comment_list_item, null);
			commentView.setPadding(0, 5, 0, 5);
			TextView comentText = (TextView) commentView
					.findViewById(R.id.comment_text);
			LinearLayout settingText = (LinearLayout) commentView
					.findViewById(R.id.comment_setting);
			LinearLayout deleteComment = (LinearLayout) commentView
					.findViewById(R.id.comment_delete);
			// Both controls are bound with the floor position and comment index, which the
			// ReplyActionListener receives unchanged.
			settingText.setOnClickListener(new ReplySettingClickListener(this, position, i));
			deleteComment.setOnClickListener(new ReplyDeleteClickListener(this, position, i));
			// Users with no manager level and a GM level other than 100 never see settings and get
			// delete only on their own comments. Other users get delete on their own comments and
			// settings on everyone else's.
			if (HomesteadApplication.getPostBarStickData().getManagerLevel() <= 0
					&& HomesteadApplication.getUserInfo().getGMLevel() != 100) {
				settingText.setVisibility(View.GONE);
				if (comment.getFromAccountId() == HomesteadApplication
						.getUserInfo().getAccountId()) {
					deleteComment.setVisibility(View.VISIBLE);
				} else {
					deleteComment.setVisibility(View.GONE);
				}
			} else {
				if (comment.getFromAccountId() == HomesteadApplication
						.getUserInfo().getAccountId()) {
					settingText.setVisibility(View.GONE);
					deleteComment.setVisibility(View.VISIBLE);
				} else {
					settingText.setVisibility(View.VISIBLE);
					deleteComment.setVisibility(View.GONE);
				}
			}
			String nameFrom = comment.getFromName();
			String nameTo = comment.getToName();
			String commentContent = comment.getContent();
			// When the comment answers the floor's author or its own writer, the target name is
			// left out, e.g. "Ann回复:hi". Otherwise the text reads "Ann回复Bob:hi" and the target
			// name gets a span with code 2.
			if (floor.getReplyAccountId() == comment.getToAccountId()
					|| comment.getFromAccountId() == comment.getToAccountId()) {
				spannable = FaceSpanUtils.buildFaceText(this.context,
						comment.getFromName() + "回复" + ":"
								+ comment.getContent());
			} else {
				spannable = FaceSpanUtils.buildFaceText(this.context,
						comment.getFromName() + "回复" + comment.getToName() + ":"
								+ comment.getContent());
				ReplyFloorLinkSpan lineSpan = new ReplyFloorLinkSpan(this, i, floor, 2);
				// Offsets count back from the end. For "Ann回复Bob:hi", of length 11, start is 11 −
				// 2 − 3 − 1 = 5 and end is 11 − 2 = 9, covering "Bob:".
				spannable.setSpan(lineSpan, spannable.length()
						- commentContent.length() - nameTo.length() - 1,
						spannable.length() - commentContent.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Code 3 spans the content, which is the last commentContent.length() characters; code
			// 1 spans the writer's name from index 0.
			ReplyFloorLinkSpan fromSpan = new ReplyFloorLinkSpan(this, i, floor, 3);
			spannable.setSpan(fromSpan, spannable.length()
					- commentContent.length(), spannable.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ReplyFloorLinkSpan toSpan = new ReplyFloorLinkSpan(this, i, floor, 1);
			spannable.setSpan(toSpan, 0, nameFrom.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			comentText.setText(spannable);
			// LinkMovementMethod is needed for the clickable spans to receive taps.
			comentText.setMovementMethod(LinkMovementMethod.getInstance());
			holder.childContainer.addView(commentView);
		}

		final TextView more = holder.moreButton;
		final LinearLayout container = holder.childContainer;
		// Listeners are rebuilt on every bind so they refer to this floor and position, not to the
		// ones a recycled row held before.
		holder.moreButton.setOnClickListener(new ReplyExpandListener(this, container, floor, more, position));
		holder.settingButton.setOnClickListener(new ReplySettingListener(this, floor, position));
		holder.openButton.setOnClickListener(new ReplyFloorOpenListener(this, position));
		return convertView;
	}

	

}
