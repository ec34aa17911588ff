/*
 * On click, submits the current text of the fragment's sign input through
 * GsdSignModifyFragment.submitSign, then reports custom event 126 to GsdSdkHelper.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class SignModifyClickListener implements View.OnClickListener {
    private GsdSignModifyFragment fragment;

    SignModifyClickListener(GsdSignModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GsdSignModifyFragment.submitSign(this.fragment, this.fragment.signInput.getText().toString());
        GsdSdkHelper.reportCustomEvent(126, null);
    }
}
