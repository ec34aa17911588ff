/*
 * Click handler that reads the text of phoneEdit, trims leading and trailing whitespace, and
 * passes the result to UnBindPhoneFragment.submitPhone.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class UnbindPhoneSubmitClickListener implements View.OnClickListener {
    private UnBindPhoneFragment fragment;

    UnbindPhoneSubmitClickListener(UnBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String verifyCode = fragment.phoneEdit.getText().toString().trim();
        UnBindPhoneFragment.submitPhone(fragment, verifyCode);
    }
}
