/*
 * Item-click handler for the friend list that builds either the friend's center or a chat screen,
 * chosen by the fragment's tabType, and pushes it through addFragment.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.data.GsdChatFriend;

final class UserFriendItemClickListener implements AdapterView.OnItemClickListener {

    private GsdUserFriendFragment fragment;

    UserFriendItemClickListener(GsdUserFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Two rows precede the friends, so position 2 maps to friends index 0 and position 5 to
        // index 3.
        int pos = position - 2;
        // Rows at or past the end of friends, such as a footer row, are ignored.
        if (pos < fragment.friends.size()) {
            GsdChatFriend friend = (GsdChatFriend) fragment.friends.get(pos);
            // This local shadows the field; the code below reaches the owning fragment through
            // this.fragment.
            BaseFragment fragment = null;
            // Tab 0 opens the friend's others-center screen, and tab 1 or any other value opens a
            // chat screen.
            switch (this.fragment.tabType) {
                case 0:
                    fragment = GsdUserFriendFragment.createOthersCenterFragment(
                            this.fragment, friend);
                    break;
                case 1:
                    fragment = GsdUserFriendFragment.createChatFragment(
                            this.fragment, friend);
                    break;
                default:
                    fragment = GsdUserFriendFragment.createChatFragment(
                            this.fragment, friend);
                    break;
            }
            // If the factory returns null, nothing is pushed.
            if (fragment != null) {
                this.fragment.addFragment(fragment);
            }
        }
    }
}
