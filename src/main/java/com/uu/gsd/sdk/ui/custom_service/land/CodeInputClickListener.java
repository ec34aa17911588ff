/*
 * Checks the verification code typed on the unbind-mobile page when the view is clicked, using the
 * fragment's static checkVerifyCode.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class CodeInputClickListener implements View.OnClickListener {

    private GsdLandUnbindMobileFragment fragment;

    CodeInputClickListener(GsdLandUnbindMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdLandUnbindMobileFragment.checkVerifyCode(fragment);
    }
}
