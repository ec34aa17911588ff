package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class UnBindSendCodeListener implements View.OnClickListener {

    private UnBindPhoneFragment fragment;

    UnBindSendCodeListener(UnBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        UnBindPhoneFragment.sendCode(fragment);
    }
}
