/*
 * Click handler that calls UnBindPhoneFragment.verifyCode for its fragment; the click itself
 * carries no data.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class UnbindPhoneResetClickListener implements View.OnClickListener {
    private UnBindPhoneFragment fragment;

    UnbindPhoneResetClickListener(UnBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UnBindPhoneFragment.verifyCode(fragment);
    }
}
