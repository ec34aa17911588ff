/*
 * Opens the chat detail screen for the friend tapped in a ChatContactsFragment's list.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.GsdChatFriend;

final class ChatContactsItemClickListener implements AdapterView.OnItemClickListener {
    private ChatContactsFragment fragment;

    ChatContactsItemClickListener(ChatContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // List position N reads adapter item N-1, so position 1 gives item 0; a null item opens
        // nothing.
        GsdChatFriend friend = (GsdChatFriend) fragment.adapter.getItem(index - 1);

        if (friend != null) {
            ChatContactsFragment.openChatDetail(fragment, friend);
        }
    }
}
