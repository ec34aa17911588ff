/*
 * Confirm button of the unfollow dialog opened by OthersCenterClickListener; pressing it sends the
 * unfollow request for that listener's fragment.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    private OthersCenterClickListener owner;

    ConfirmClickListener(OthersCenterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        GsdOthersCenterListViewFragment.requestUnfollow(owner.fragment);
    }
}
