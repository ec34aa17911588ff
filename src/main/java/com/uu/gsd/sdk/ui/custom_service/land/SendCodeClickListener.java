/*
 * A click makes GsdLandUnbindMobileFragment send a verify code through its static sendVerifyCode,
 * passing the fragment in.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {

    private GsdLandUnbindMobileFragment fragment;

    SendCodeClickListener(GsdLandUnbindMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdLandUnbindMobileFragment.sendVerifyCode(fragment);
    }
}
