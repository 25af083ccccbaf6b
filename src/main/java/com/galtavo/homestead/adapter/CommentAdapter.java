/*
 * Binds a list of comment floors to reply_item rows, each showing one line made of the sender, 回复,
 * an optional target, a colon and the content, with tappable spans. A row's views are created once
 * and then reused through a CommentViewHolder kept in the row tag. Taps on the sender or target
 * name open a profile through CommentLinkSpan, and a tap on the content goes to the
 * ButtonCheckListener. The reply and delete buttons pass the row position to the
 * ReplyActionListener, which setReplyListener must supply before those buttons are tapped.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CommentFloor;
import com.galtavo.homestead.listener.ButtonCheckListener;
import com.galtavo.homestead.listener.ReplyActionListener;
import com.galtavo.homestead.util.FaceSpanUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    /**
     * Holds the list given to the constructor itself, so later changes to that list show up after
     * notifyDataSetChanged.
     */
    private List<CommentFloor> floors = new ArrayList<CommentFloor>();

    private LayoutInflater inflater; // 视图容器

    Context context;

    /**
     * Package-private so CommentReplyListener and CommentDeleteListener can read it when a button
     * is tapped.
     */
    ReplyActionListener replyListener;
    
    /**
     * Receives taps on the content span of a row, along with the floor and its position.
     */
    ButtonCheckListener checkListener;
    
    /**
     * Compared with each floor's target account; when they match, the target name is left out of
     * the line.
     */
    private int accountId;

    /**
     * Rebuilt on every getView call, so it only holds the text that was bound last.
     */
    private SpannableString replyText;

    public CommentAdapter(Context context, List<CommentFloor> floors, ButtonCheckListener checkListener, int accountId) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.floors = floors;
        this.checkListener = checkListener;
        this.accountId = accountId;
    }

    public void setReplyListener(ReplyActionListener listener) {
        this.replyListener = listener;
    }

    public int getCount() {
        return floors.size();
    }

    public Object getItem(int position) {
        return floors.get(position);
    }

    public long getItemId(int position) {
        // Ids are plain list positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CommentViewHolder holder;

        // Only a new row is inflated and has its child views looked up; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {

            holder = new CommentViewHolder(this);

            convertView = inflater.inflate(R.layout.reply_item, null);
            holder.contentView = (TextView) convertView.findViewById(R.id.comment_text);
            //删除/回复楼
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.comment_reply);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.comment_delete);

            convertView.setTag(holder);

        } else {

            holder = (CommentViewHolder) convertView.getTag();
        }

        CommentFloor floor = floors.get(position);

        // A plain user (manager level 0 or less and GM level not 100) never gets the reply button
        // and sees delete only on their own floors. A manager or GM level 100 user sees delete on
        // their own floors and reply on everyone else's. Both buttons are set on every pass
        // because rows are recycled.
        if (HomesteadApplication.getPostBarStickData().getManagerLevel() <= 0 && HomesteadApplication.getUserInfo().getGMLevel() != 100) {
            holder.replyLayout.setVisibility(View.GONE);
            if (floor.getFromAccountId() == HomesteadApplication.getUserInfo().getAccountId()) {
                holder.deleteLayout.setVisibility(View.VISIBLE);
            } else {
                holder.deleteLayout.setVisibility(View.GONE);
            }
        } else {
            if (floor.getFromAccountId() == HomesteadApplication.getUserInfo().getAccountId()) {
                holder.replyLayout.setVisibility(View.GONE);
                holder.deleteLayout.setVisibility(View.VISIBLE);
            } else {
                holder.replyLayout.setVisibility(View.VISIBLE);
                holder.deleteLayout.setVisibility(View.GONE);
            }
        }
        //删除/回复楼

        String fromName = floor.getFromName();
        String toName = floor.getToName();
        String deleteStr = floor.getContent();

        // Example: sender Al, target Bo, content hi. If Bo is the account given to the
        // constructor, or Al is replying to himself, the line reads Al回复:hi with no target link.
        // Otherwise it reads Al回复Bo:hi.
        if (accountId == floor.getToAccountId()||(floor.getFromAccountId()==floor.getToAccountId())) {
            replyText =  FaceSpanUtils.buildFaceText(context,floor.getFromName() + "回复" + ":" + deleteStr);
        } else {
            replyText =  FaceSpanUtils.buildFaceText(context,floor.getFromName() + "回复"
                    + floor.getToName() + ":" + deleteStr);
            // Offsets are counted back from the end. For Al回复Bo:hi (length 9) the target span runs
            // from 9-2-2-1=4 to 7, covering Bo and the colon. This only lines up if the built text
            // is as long as the joined string.
            replyText.setSpan(new CommentLinkSpan(this,position,floor,2),
                    replyText.length() - deleteStr.length() - toName.length() - 1,
                    replyText.length() - deleteStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The content span runs from 7 to 9 in the example and reports a tap to the
        // ButtonCheckListener.
        replyText.setSpan(new CommentLinkSpan(this,position,floor,3),
                replyText.length() - deleteStr.length(),
                replyText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The sender span covers the first fromName.length() characters.
        replyText.setSpan(new CommentLinkSpan(this,position,floor,1),  0, fromName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentView.setText(replyText);
        // LinkMovementMethod is what lets the ClickableSpans respond to taps.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());

        // Fresh listeners are attached on every bind, so a recycled row carries its current
        // position.
        holder.replyLayout.setOnClickListener(new CommentReplyListener(this, position));
        holder.deleteLayout.setOnClickListener(new CommentDeleteListener(this, position));

        return convertView;
    }

}
