/*
 * Submits the new mobile number typed on the unbind-mobile page when the next view is clicked. The
 * text is trimmed first, so " 123 " is sent as "123".
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class NextClickListener implements View.OnClickListener {

    private GsdLandUnbindMobileFragment fragment;

    NextClickListener(GsdLandUnbindMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdLandUnbindMobileFragment.submitNewMobile(fragment, fragment.phoneInput.getText().toString().trim());
    }
}
