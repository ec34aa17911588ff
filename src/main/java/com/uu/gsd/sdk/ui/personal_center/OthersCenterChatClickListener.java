/*
 * Click handler for chatting with the viewed user, keyed on ChatLoginManager's static isLoggedIn
 * flag. When it is false, the handler shows loading and asks the host activity to set up chat,
 * with OthersCenterChatLoginListener taking the result. Otherwise it only calls
 * ensureLoadingHelper.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.ui.chat.ChatLoginManager;

final class OthersCenterChatClickListener implements View.OnClickListener {
    final GsdOthersCenterListViewFragment fragment;

    OthersCenterChatClickListener(GsdOthersCenterListViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.context;
        ChatLoginManager.getInstance();
        if (!ChatLoginManager.isLoggedIn) {
            // The loading shown here is dismissed by the login listener on either outcome; the
            // cast that follows requires the host activity to be a GsdSdkMainActivity.
            fragment.showLoading();
            ((GsdSdkMainActivity) fragment.getActivity()).initChatEnvironment(new OthersCenterChatLoginListener(this), true);
        } else {
            fragment.ensureLoadingHelper();
        }
    }
}
