/*
 * Click handler that switches the topic screen's tab with false and, when the screen belongs to
 * the session user, reports custom event 137.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.text.TextUtils;
import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.SdkSession;

final class UserTopicDisableClickListener implements View.OnClickListener {

    private GsdUserTopicFragment fragment;

    @Override
    public final void onClick(View v) {
        GsdUserTopicFragment.switchTab(fragment, false);
        // An empty userId counts as the session user's own page, and comparing it first skips the
        // equals call on a null id.
        if (TextUtils.isEmpty(fragment.userId)
                || fragment.userId.equals(SdkSession.getInstance().getUser().uid)) {
            GsdSdkHelper.reportCustomEvent(
                    137, null);
        }
    }

    UserTopicDisableClickListener(GsdUserTopicFragment fragment) {
        this.fragment = fragment;
    }
}
