/*
 * Feeds a ListView with chat rows built from a shared list of ChatMessage objects. getView
 * inflates or reuses a row and its ChatViewHolder. bindMessage then sends the row to
 * bindSelfMessage or bindOtherMessage, depending on whether the signed-in account sent the
 * message. Each of those decides whether to show a time header, sets the avatar, calls
 * showSelfContent or showOtherContent to switch the child views for the message type, and fills
 * the content. The list is shared with the image click listeners, which read it to build the
 * gallery, and with addMessage and updateMessage, which change it and notify the ListView.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtavo.homestead.R;
import com.galtavo.homestead.activity.ChatActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.ChatMessage;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.FaceSpanUtils;
import com.galtavo.homestead.view.ChatMsgCardView;
import com.galtavo.homestead.view.CircularImageView;
import com.galtavo.homestead.view.VideoImageView;

import java.lang.reflect.Field;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Used as the Context for status views and face text, and by the click listeners to launch the
     * image pager.
     */
    ChatActivity activity;
    /**
     * Backing list held by reference, so its order is the row order. addMessage and updateMessage
     * change it in place, and the image click listeners read it directly.
     */
    List<ChatMessage> messages;
    private LayoutInflater inflater;
    /**
     * The other party's avatar, passed to bitmapUtils.display as given. The signed-in user's icon,
     * by contrast, goes through DeviceUtils.getIconUrl first.
     */
    private String avatarUrl;

    public ChatMessageAdapter(ChatActivity activity, List<ChatMessage> messages,String avatarUrl) {
        this.activity = activity;
        this.messages = messages;
        this.avatarUrl = avatarUrl;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null holder or a null message at the position skips binding. Otherwise the signed-in
     * account id is compared with the sender id to pick the self or other layout.
     */
    private void bindMessage(ChatViewHolder holder, int position) {
        if(holder == null) {
            return;
        }

        ChatMessage message = messages.get(position);
        if (message == null) {
            return;
        }
        if (HomesteadApplication.getUserInfo().getAccountId() == message.getFromUserId()) {
            bindSelfMessage(holder, position);
        }else {
            bindOtherMessage(holder, position);
        }
    }

    /**
     * Rebuilds the sending-status area of a self row from the message status. Status 1 hides it, 2
     * shows a failure icon that resends on tap, 24 shows a spinner, and any other code hides it.
     */
    private void bindStatusView(ChatViewHolder holder, ChatMessage message) {
        // Rows are recycled, so without clearing first, the icon or spinner from an earlier bind
        // would stay next to the new one.
        holder.statusContainer.removeAllViews();
        switch (message.getStatus()) {
            case 1:
                holder.statusContainer.setVisibility(View.GONE);
                break;
            case 2:
                holder.statusContainer.setVisibility(View.VISIBLE);
                holder.statusContainer.setClickable(true);
                ImageView resendView = new ImageView(activity);
                resendView.setBackgroundResource(R.drawable.sms_send_failure);
                // The listener keeps this message, so a tap sets it to status 24 through
                // ResendClickListener.
                holder.statusContainer.setOnClickListener(new ResendClickListener(this, message));
                holder.statusContainer.addView(resendView);
                break;
            case 24:
                holder.statusContainer.setVisibility(View.VISIBLE);
                // Clickability is switched off while the spinner shows, so a listener left on this
                // recycled container by an earlier status-2 bind is not triggered by taps.
                holder.statusContainer.setClickable(false);
                ProgressBar pb = new ProgressBar(activity);
                // The spinner is 40 by 40 raw pixels, since LayoutParams takes pixel sizes.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(40, 40);
                pb.setLayoutParams(lp);
                holder.statusContainer.addView(pb);
                break;
            default:
                holder.statusContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the self half of the row and sets every self child's visibility for the type, because
     * a recycled row may still show another type's views. Type 1 shows text, 2 an image in a fixed
     * 80 by 120 pixel box, 3 image and text at their own size, 4 video, 5 GIF, 6 card and 9 label.
     * Types 5 and 9 make the bubble transparent; 6 keeps the bubble's current background. Any
     * other type changes no child.
     */
    private void showSelfContent(ChatViewHolder holder, int msgType) {
        holder.otherContainer.setVisibility(View.GONE);
        holder.selfContainer.setVisibility(View.VISIBLE);
        switch (msgType) {
            case 1:
                holder.selfBubble.setBackgroundResource(R.drawable.chat_self_bg);
                holder.selfImage.setVisibility(View.GONE);
                holder.selfText.setVisibility(View.VISIBLE);
                holder.selfGif.setVisibility(View.GONE);
                holder.selfVideo.setVisibility(View.GONE);
                holder.selfLabel.setVisibility(View.GONE);
                holder.selfCard.setVisibility(View.GONE);
                break;
            case 2:
                holder.selfBubble.setBackgroundResource(R.drawable.chat_self_bg);
                holder.selfImage.setVisibility(View.VISIBLE);
                holder.selfImage.setBackgroundColor(Color.TRANSPARENT);
                holder.selfImage.setLayoutParams(new LinearLayout.LayoutParams(80, 120));
                holder.selfText.setVisibility(View.GONE);
                holder.selfGif.setVisibility(View.GONE);
                holder.selfVideo.setVisibility(View.GONE);
                holder.selfLabel.setVisibility(View.GONE);
                holder.selfCard.setVisibility(View.GONE);
                break;
            case 3:
                holder.selfBubble.setBackgroundResource(R.drawable.chat_self_bg);
                holder.selfImage.setVisibility(View.VISIBLE);
                holder.selfImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder.selfText.setVisibility(View.VISIBLE);
                holder.selfGif.setVisibility(View.GONE);
                holder.selfVideo.setVisibility(View.GONE);
                holder.selfLabel.setVisibility(View.GONE);
                holder.selfCard.setVisibility(View.GONE);
                break;
            case 4:
                holder.selfBubble.setBackgroundResource(R.drawable.chat_self_bg);
                holder.selfImage.setVisibility(View.GONE);
                holder.selfText.setVisibility(View.GONE);
                holder.selfGif.setVisibility(View.GONE);
                holder.selfVideo.setVisibility(View.VISIBLE);
                holder.selfLabel.setVisibility(View.GONE);
                holder.selfCard.setVisibility(View.GONE);
                break;
            case 5:
                holder.selfBubble.setBackgroundColor(Color.TRANSPARENT);
                holder.selfImage.setVisibility(View.GONE);
                holder.selfText.setVisibility(View.GONE);
                holder.selfVideo.setVisibility(View.GONE);
                holder.selfGif.setVisibility(View.VISIBLE);
                holder.selfLabel.setVisibility(View.GONE);
                holder.selfCard.setVisibility(View.GONE);
                break;
            case 6:
                holder.selfText.setVisibility(View.GONE);
                holder.selfImage.setVisibility(View.GONE);
                holder.selfGif.setVisibility(View.GONE);
                holder.selfVideo.setVisibility(View.GONE);
                holder.selfLabel.setVisibility(View.GONE);
                holder.selfCard.setVisibility(View.VISIBLE);
                break;
            case 9:
                holder.selfBubble.setBackgroundColor(Color.TRANSPARENT);
                holder.selfText.setVisibility(View.GONE);
                holder.selfImage.setVisibility(View.GONE);
                holder.selfGif.setVisibility(View.GONE);
                holder.selfVideo.setVisibility(View.GONE);
                holder.selfLabel.setVisibility(View.VISIBLE);
                holder.selfCard.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same type-to-view mapping as showSelfContent, applied to the other party's half.
     */
    private void showOtherContent(ChatViewHolder holder, int msgType) {
        holder.selfContainer.setVisibility(View.GONE);
        holder.otherContainer.setVisibility(View.VISIBLE);
        // The bubble is made visible on every call because bindOtherMessage hides it for type 8.
        // Without this, a recycled row would keep it hidden for later messages.
        holder.otherBubble.setVisibility(View.VISIBLE);
        switch (msgType) {
            case 1:
                holder.otherBubble.setBackgroundResource(R.drawable.chat_other_bg);
                holder.otherImage.setVisibility(View.GONE);
                holder.otherText.setVisibility(View.VISIBLE);
                holder.otherGif.setVisibility(View.GONE);
                holder.otherVideo.setVisibility(View.GONE);
                holder.otherLabel.setVisibility(View.GONE);
                holder.otherCard.setVisibility(View.GONE);
                break;
            case 2:
                holder.otherBubble.setBackgroundResource(R.drawable.chat_other_bg);
                holder.otherImage.setVisibility(View.VISIBLE);
                holder.otherImage.setBackgroundColor(Color.TRANSPARENT);
                holder.otherImage.setLayoutParams(new LinearLayout.LayoutParams(80, 120));
                holder.otherText.setVisibility(View.GONE);
                holder.otherGif.setVisibility(View.GONE);
                holder.otherVideo.setVisibility(View.GONE);
                holder.otherLabel.setVisibility(View.GONE);
                holder.otherCard.setVisibility(View.GONE);
                break;
            case 3:
                holder.otherBubble.setBackgroundResource(R.drawable.chat_other_bg);
                holder.otherImage.setVisibility(View.VISIBLE);
                holder.otherImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder.otherText.setVisibility(View.VISIBLE);
                holder.otherGif.setVisibility(View.GONE);
                holder.otherVideo.setVisibility(View.GONE);
                holder.otherLabel.setVisibility(View.GONE);
                holder.otherCard.setVisibility(View.GONE);
                break;
            case 4:
                holder.otherBubble.setBackgroundResource(R.drawable.chat_other_bg);
                holder.otherImage.setVisibility(View.GONE);
                holder.otherText.setVisibility(View.GONE);
                holder.otherGif.setVisibility(View.GONE);
                holder.otherVideo.setVisibility(View.VISIBLE);
                holder.otherLabel.setVisibility(View.GONE);
                holder.otherCard.setVisibility(View.GONE);
                break;
            case 5:
                holder.otherBubble.setBackgroundColor(Color.TRANSPARENT);
                holder.otherImage.setVisibility(View.GONE);
                holder.otherText.setVisibility(View.GONE);
                holder.otherGif.setVisibility(View.VISIBLE);
                holder.otherVideo.setVisibility(View.GONE);
                holder.otherLabel.setVisibility(View.GONE);
                holder.otherCard.setVisibility(View.GONE);
                break;
            case 6:
                holder.otherText.setVisibility(View.GONE);
                holder.otherImage.setVisibility(View.GONE);
                holder.otherGif.setVisibility(View.GONE);
                holder.otherVideo.setVisibility(View.GONE);
                holder.otherLabel.setVisibility(View.GONE);
                holder.otherCard.setVisibility(View.VISIBLE);
                break;
            case 9:
                holder.otherBubble.setBackgroundColor(Color.TRANSPARENT);
                holder.otherText.setVisibility(View.GONE);
                holder.otherImage.setVisibility(View.GONE);
                holder.otherGif.setVisibility(View.GONE);
                holder.otherVideo.setVisibility(View.GONE);
                holder.otherLabel.setVisibility(View.VISIBLE);
                holder.otherCard.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills a row for a message the signed-in user sent: time header, own avatar, sending status,
     * visible child views, then the content. Only types 1 and 2 get content set here.
     */
    private void bindSelfMessage(ChatViewHolder holder, int position) {
        ChatMessage msg = messages.get(position);
        // createTime is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic, so
        // large values do not overflow int.
        long msgTime = msg.getCreateTime() * 1000L;
        long preMsgTime = 0;
        // The first row has no previous message, so the gap is measured from 0. Its header
        // therefore shows for any creation time past 1800 seconds.
        if (position > 0) {
            ChatMessage preMsg = messages.get(position - 1);
            preMsgTime = preMsg.getCreateTime() * 1000L;
        }
        // The header shows when the gap to the previous row exceeds 30 minutes, or 1,800,000 ms.
        // Example: previous at 1000 s and this one at 2900 s gives 1,900,000 ms, so it shows; at
        // 2700 s the gap is 1,700,000 ms and it is hidden.
        if (msgTime - preMsgTime > 30 * 60 * 1000) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", msgTime));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
        
        // The own avatar is set only for a non-empty icon URL, which DeviceUtils.getIconUrl
        // expands first.
        String iconUrl = HomesteadApplication.getUserInfo().getIconUrl();
        if (iconUrl != null && !"".equals(iconUrl)) {
            iconUrl = DeviceUtils.getIconUrl(iconUrl);
            HomesteadApplication.bitmapUtils.display(holder.selfAvatar, iconUrl);
        }
        
        // Status views are built only on the self side; bindOtherMessage never touches
        // statusContainer.
        bindStatusView(holder, msg);
        // Visibilities are set first, so the views filled below are already the ones shown for
        // this type.
        showSelfContent(holder, msg.getMsgType());
        switch (msg.getMsgType()) {
            case 1:
                String content = msg.getContent();
                SpannableString spannableString = FaceSpanUtils.buildFaceText(activity, content);
                holder.selfText.setText(spannableString);
                break;
            case 2:
                String url = msg.getContent();
                if (url != null) {
                    // status 10: the image is still a local file
                    if (msg.getStatus() == 10) {
                        url = "file://" + url;
                    } else {
                        // DeviceUtils.getImageUrl turns stored content into a full URL. The image
                        // click listeners use the same rule, including the status-10 case, when
                        // building the gallery.
                        url = DeviceUtils.getImageUrl(url);
                    }
                    ImageLoader.getInstance().displayImage(url, holder.selfImage);
                }
                // The listener is attached even when the URL is null. It opens the gallery
                // positioned at this message.
                holder.selfImage.setOnClickListener(new SelfImageClickListener(this, msg));
                break;
        }
    }

    /**
     * Fills a row for a message from the other party. It uses the same 30-minute header rule and
     * the fixed avatarUrl, then sets visible child views and content for types 1, 2, 5 and 8. No
     * sending status is shown on this side.
     */
    private void bindOtherMessage(ChatViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        if(holder == null || message == null) {
            return;
        }
        long msgTime = message.getCreateTime() * 1000L;
        long preMsgTime = 0;
        if (position > 0) {
            ChatMessage preMsg = messages.get(position - 1);
            preMsgTime = preMsg.getCreateTime() * 1000L;
        }
        if (msgTime - preMsgTime > 30 * 60 * 1000) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", msgTime));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
        // Every incoming row loads the same avatarUrl, unchanged.
        HomesteadApplication.bitmapUtils.display(holder.otherAvatar, this.avatarUrl);
        showOtherContent(holder, message.getMsgType());
        switch (message.getMsgType()) {
            case 1:
                String content = message.getContent();
                SpannableString spannableString = FaceSpanUtils.buildFaceText(activity, content);
                holder.otherText.setText(spannableString);
                break;
            case 2:
                String url = message.getContent();
                if (url != null) {
                    // Incoming images always go through DeviceUtils.getImageUrl; the status-10
                    // local-file case exists only on the self side.
                    url = DeviceUtils.getImageUrl(url);
                    ImageLoader.getInstance().displayImage(url, holder.otherImage);
                }
                holder.otherImage.setOnClickListener(new OtherImageClickListener(this, message));
                break;
            case 5:
                holder.otherBubble.setBackgroundColor(Color.TRANSPARENT);
                // Stays -1 when the content is null or the lookup throws.
                int gifs = -1;
                try {
                    if (message.getContent() != null) {
                        // the content names a drawable "g<content>"
                        Field field = R.drawable.class.getDeclaredField("g" + message.getContent());
                        // The static int field is read with a null instance, boxed, turned into a
                        // string and parsed back. Example: content 3 reads field g3.
                        gifs = Integer.parseInt(field.get(null).toString());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Only a positive resource id is applied. Otherwise the GIF view is cleared.
                if (gifs > 0) {
                    holder.otherGif.setImageResource(gifs);
                } else {
                    holder.otherGif.setImageDrawable(null);
                }
                break;
            case 8:
            	// Type 8 hides the whole bubble. showOtherContent makes it visible again on the
            	// next bind of this row.
            	holder.otherBubble.setVisibility(View.GONE);
            	break;
        }
    }


    /**
     * add a message to the view
     */
    public void addMessage(ChatMessage message) {
        // Appends at the end, so the message becomes the last row. Notifying makes the ListView
        // call getCount and getView again.
        messages.add(message);
        notifyDataSetChanged();
    }

    /**
     * update the message
     */
    public void updateMessage(ChatMessage message) {
        // Scans from the end and replaces only the first entry found with the same id. With no
        // match, the list is unchanged and no refresh is requested.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage msg = messages.get(i);
            if (msg.getId() == message.getId()) {
                messages.set(i, message);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getCount() {
        // The count reads the shared list directly. Changes made outside addMessage and
        // updateMessage appear only after notifyDataSetChanged.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order, not message identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder = null;
        // Only new rows are inflated and have their views looked up. A recycled convertView
        // carries its ChatViewHolder in the tag, so findViewById runs once per row.
        if (convertView == null) {
            holder = new ChatViewHolder(this);
            // Inflated without a parent, so the root's XML layout params are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.chat_msg_item, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.chat_timeview);
            holder.otherContainer = (RelativeLayout) convertView.findViewById(R.id.other_container);

            // the field of other person's container
            holder.otherAvatar = (CircularImageView) convertView.findViewById(R.id.other_avatar);
            holder.otherBubble = (LinearLayout) convertView.findViewById(R.id.other_bubble);
            holder.otherText = (TextView) convertView.findViewById(R.id.other_txt_content);
            holder.otherImage = (ImageView) convertView.findViewById(R.id.other_img_content);
            holder.otherGif = (GifImageView) convertView.findViewById(R.id.other_gif_content);
            holder.otherVideo = (VideoImageView) convertView.findViewById(R.id.other_video_content);
            holder.otherLabel = (TextView) convertView.findViewById(R.id.other_label);
            holder.otherCard = (ChatMsgCardView) convertView.findViewById(R.id.other_card);
            holder.selfContainer = (RelativeLayout) convertView.findViewById(R.id.self_container);

            // the field of self container
            holder.selfAvatar = (CircularImageView) convertView.findViewById(R.id.self_avatar);
            holder.selfBubble = (LinearLayout) convertView.findViewById(R.id.self_bubble);
            holder.selfText = (TextView) convertView.findViewById(R.id.self_txt_content);
            holder.selfImage = (ImageView) convertView.findViewById(R.id.self_img_content);
            holder.selfGif = (GifImageView) convertView.findViewById(R.id.self_gif_content);
            holder.selfVideo = (VideoImageView) convertView.findViewById(R.id.self_video_content);
            holder.selfLabel = (TextView) convertView.findViewById(R.id.self_label);
            holder.statusContainer = (LinearLayout) convertView.findViewById(R.id.sending_status);
            holder.selfCard = (ChatMsgCardView) convertView.findViewById(R.id.self_card);

            // The else branch reads this tag back. Without it, a recycled row would yield a null
            // holder and bindMessage would skip it.
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike and overwrites whatever the recycled row
        // showed.
        bindMessage(holder, position);
        return convertView;
    }


}
