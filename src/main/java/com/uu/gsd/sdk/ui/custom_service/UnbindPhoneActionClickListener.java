/*
 * Click handler that calls UnBindPhoneFragment.sendCode for its fragment and does nothing else on
 * the click.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class UnbindPhoneActionClickListener implements View.OnClickListener {
    private UnBindPhoneFragment fragment;

    UnbindPhoneActionClickListener(UnBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UnBindPhoneFragment.sendCode(fragment);
    }
}
