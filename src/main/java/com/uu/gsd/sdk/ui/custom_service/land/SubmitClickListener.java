/*
 * Guards the charge question submit. While submitting is true a tap is ignored. Otherwise the flag
 * is set before checkAndSubmit runs, so a second quick tap cannot start another submit.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {

    private GsdLandChargeQFragment fragment;

    SubmitClickListener(GsdLandChargeQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.submitting) {
            return;
        }
        fragment.submitting = true;
        GsdLandChargeQFragment.checkAndSubmit(fragment);
    }
}
