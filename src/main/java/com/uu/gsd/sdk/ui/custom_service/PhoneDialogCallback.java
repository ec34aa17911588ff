/*
 * Click handler that closes UnBindPhoneFragment by popping it from the back stack with
 * popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

/** The bound number was given again: nothing changes, the page closes. */
final class PhoneDialogCallback implements View.OnClickListener {

    private UnBindPhoneFragment fragment;

    PhoneDialogCallback(UnBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
