/*
 * Click handler on the submission success page that opens a new GsdMyQuestionFragment on top of
 * it.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class GsdCommitViewClickListener implements View.OnClickListener {

    private GsdCommitSuccessFragment fragment;

    GsdCommitViewClickListener(GsdCommitSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.addFragment(new GsdMyQuestionFragment());
    }
}
