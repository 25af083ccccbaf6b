/*
 * Holds the child views of one inflated chat row. ChatMessageAdapter.getView fills them once and
 * stores the holder in the row's tag, so later binds skip findViewById. The fields split into the
 * other party's half and the signed-in user's half, plus a shared time header and the self-only
 * sending status area.
 */
package com.galtavo.homestead.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtavo.homestead.view.ChatMsgCardView;
import com.galtavo.homestead.view.CircularImageView;
import com.galtavo.homestead.view.VideoImageView;

import pl.droidsonroids.gif.GifImageView;

class ChatViewHolder {
    final ChatMessageAdapter adapter;

    ChatViewHolder(ChatMessageAdapter chatMessageAdapter) {
        this.adapter = chatMessageAdapter;
    }

    TextView timeView;
    RelativeLayout selfContainer;

    // the field of other person's container
    CircularImageView otherAvatar;
    LinearLayout otherBubble;
    TextView otherText;
    ImageView otherImage;
    GifImageView otherGif;
    VideoImageView otherVideo;
    TextView otherLabel;
    ChatMsgCardView otherCard;
    RelativeLayout otherContainer;

    // the field of self container
    CircularImageView selfAvatar;
    LinearLayout selfBubble;
    TextView selfText;
    ImageView selfImage;
    GifImageView selfGif;
    VideoImageView selfVideo;
    TextView selfLabel;
    LinearLayout statusContainer;
    ChatMsgCardView selfCard;
}
