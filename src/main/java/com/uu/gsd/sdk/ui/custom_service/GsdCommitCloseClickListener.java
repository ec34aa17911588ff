/*
 * Close-button handler on the submission success page; it pops GsdCommitSuccessFragment off the
 * back stack.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class GsdCommitCloseClickListener implements View.OnClickListener {

    private GsdCommitSuccessFragment fragment;

    GsdCommitCloseClickListener(GsdCommitSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
