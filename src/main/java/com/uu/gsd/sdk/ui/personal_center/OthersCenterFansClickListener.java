/*
 * Click handler that opens the viewed user's attention list with type 1, while the following
 * button passes 0; it does nothing until a user is loaded.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class OthersCenterFansClickListener implements
        View.OnClickListener {

    private GsdOthersCenterListViewFragment fragment;

    OthersCenterFansClickListener(
            GsdOthersCenterListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.user == null) {
            return;
        }
        GsdOthersCenterListViewFragment.openAttentionList(fragment,
                fragment.user.uid, 1);
    }

}
