package com.galtavo.homestead.adapter;

import android.content.Intent;
import android.view.View;

import com.galtavo.homestead.activity.ImagePagerActivity;
import com.galtavo.homestead.beans.ChatMessage;
import com.galtavo.homestead.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

class SelfImageClickListener implements View.OnClickListener {

    private final ChatMessage message;
    final ChatMessageAdapter adapter;

    SelfImageClickListener(ChatMessageAdapter chatMessageAdapter, ChatMessage message) {
        this.adapter = chatMessageAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ImagePagerActivity.class);
        List<String> imgs = new ArrayList<String>();
        int index = 0;
        for (int i = 0; i < this.adapter.messages.size(); i++) {
            // Every image message counts, whoever sent it, so the pager spans the whole
            // conversation.
            if (this.adapter.messages.get(i).getMsgType() == 2) {
                if (this.adapter.messages.get(i).getStatus() == 10) {
                    imgs.add("file://" + this.adapter.messages.get(i).getContent());
                } else {
                    imgs.add(DeviceUtils.getImageUrl(this.adapter.messages.get(i).getContent()));
                }
                // If several images share the tapped chatMsgId the last one sets the index; with
                // none, the index stays 0.
                if (this.adapter.messages.get(i).getChatMsgId() == this.message.getChatMsgId()) {
                    index = imgs.size() - 1;
                }
            }
        }

        String[] mediaArray = new String[imgs.size()];
        imgs.toArray(mediaArray);

        intent.putExtra("image_urls", mediaArray);
        intent.putExtra("image_index", index);
        intent.putExtra("url_state", 1);
        this.adapter.activity.startActivity(intent);
    }

}
