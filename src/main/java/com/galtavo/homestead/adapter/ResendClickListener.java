/*
 * Handles a tap on a failed message's status icon by setting that message's status to 24.
 * bindStatusView draws that status as a non-clickable spinner when the row is next bound.
 */
package com.galtavo.homestead.adapter;

import android.view.View;

import com.galtavo.homestead.beans.ChatMessage;

class ResendClickListener implements View.OnClickListener {

    private final ChatMessage message;
    final ChatMessageAdapter adapter;

    ResendClickListener(ChatMessageAdapter chatMessageAdapter, ChatMessage message) {
        this.adapter = chatMessageAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        message.setStatus(24);
    }

}
