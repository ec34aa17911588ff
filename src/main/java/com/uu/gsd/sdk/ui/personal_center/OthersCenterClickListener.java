/*
 * Follow button on another user's page. When already following, it asks for confirmation before
 * unfollowing and reports event 72; otherwise it follows at once and reports event 71.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

final class OthersCenterClickListener implements View.OnClickListener {
    final GsdOthersCenterListViewFragment fragment;

    OthersCenterClickListener(GsdOthersCenterListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Unfollowing goes through a MessageDialog, so the request is sent only when
        // ConfirmClickListener is pressed.
        if (fragment.following) {
            MessageDialog dialog = new MessageDialog(
                    MR.getStringByName(fragment.context, NPStringFog.decode("")),
                    fragment.context);
            dialog.setButtonListener(new ConfirmClickListener(this));
            dialog.show();
            GsdSdkHelper.reportCustomEvent(72, null);
            return;
        }
        GsdOthersCenterListViewFragment.requestFollow(fragment);
        GsdSdkHelper.reportCustomEvent(71, null);
    }
}
