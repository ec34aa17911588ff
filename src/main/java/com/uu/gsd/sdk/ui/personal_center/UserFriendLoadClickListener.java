/*
 * Click handler that leaves the friend screen by calling the fragment's popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class UserFriendLoadClickListener implements
        View.OnClickListener {

    private GsdUserFriendFragment fragment;

    UserFriendLoadClickListener(GsdUserFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }

}
