/*
 * Click handler that moves UnBindPhoneFragment to page 1, while UnbindPhoneRequestListener opens
 * page 0.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class UnbindPhoneSwitchClickListener implements View.OnClickListener {
    private UnBindPhoneFragment fragment;

    UnbindPhoneSwitchClickListener(UnBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UnBindPhoneFragment.showPage(fragment, 1);
    }
}
