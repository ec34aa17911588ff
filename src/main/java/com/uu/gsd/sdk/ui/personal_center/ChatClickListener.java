/*
 * Opens a chat screen with the user shown in GsdOthersCenterListViewFragment. It copies that
 * user's sign, nickname and remark into a GsdChatFriend, which ChatDetailFragment receives as a
 * serialized argument, then reports custom event 73.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.ui.chat.ChatDetailFragment;

import obfuse.NPStringFog;

final class ChatClickListener implements View.OnClickListener {
    private GsdOthersCenterListViewFragment fragment;

    ChatClickListener(GsdOthersCenterListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Until the fragment holds a user there is no one to chat with, so the click does nothing
        // and no event is reported.
        if (fragment.user == null) {
            return;
        }
        ChatDetailFragment chatFragment = new ChatDetailFragment();
        Bundle bundle = new Bundle();
        GsdChatFriend chatFriend = new GsdChatFriend();
        chatFriend.sign = fragment.user.sign;
        chatFriend.nickname = fragment.user.nickname;
        chatFriend.remark = fragment.user.remark;
        bundle.putSerializable(NPStringFog.decode(""), chatFriend);
        chatFragment.setArguments(bundle);
        fragment.addFragment(chatFragment);
        GsdSdkHelper.reportCustomEvent(73, null);
    }
}
