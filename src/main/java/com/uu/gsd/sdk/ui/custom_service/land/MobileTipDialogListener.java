/*
 * Leaves the unbind-mobile page when the tip dialog's view is clicked, using the fragment's safe
 * back-stack pop.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class MobileTipDialogListener implements View.OnClickListener {

    private GsdLandUnbindMobileFragment fragment;

    MobileTipDialogListener(GsdLandUnbindMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
