/*
 * A click moves the unbind-mobile page to step 1 through the static showStep, the step after the
 * one UserProfileCallback opens.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class VerifyClickListener implements View.OnClickListener {

    private GsdLandUnbindMobileFragment fragment;

    VerifyClickListener(GsdLandUnbindMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdLandUnbindMobileFragment.showStep(fragment, 1);
    }
}
