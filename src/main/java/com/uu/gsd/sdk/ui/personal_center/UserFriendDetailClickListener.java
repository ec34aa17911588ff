/*
 * Item-click handler for the friend list that opens a chat. The tapped friend is stored as a
 * Serializable in a new ChatDetailFragment's arguments, that fragment is pushed with addFragment,
 * and custom event 135 is reported.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.ui.chat.ChatDetailFragment;

import obfuse.NPStringFog;

final class UserFriendDetailClickListener implements AdapterView.OnItemClickListener {

    private GsdUserFriendFragment fragment;

    UserFriendDetailClickListener(GsdUserFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The position indexes friends directly, so the list must show no rows before the friends.
        GsdChatFriend friend = (GsdChatFriend) fragment.friends.get(position);

        ChatDetailFragment chatFragment = new ChatDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(NPStringFog.decode(""), friend);
        chatFragment.setArguments(bundle);
        fragment.addFragment(chatFragment);
        GsdSdkHelper.reportCustomEvent(
                135, null);
    }
}
