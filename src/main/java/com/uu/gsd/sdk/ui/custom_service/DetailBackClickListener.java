/*
 * Back-button handler that pops HotQuestionDetailFragment off the back stack through its
 * popBackStackSafely method.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class DetailBackClickListener implements View.OnClickListener {

    private HotQuestionDetailFragment fragment;

    DetailBackClickListener(HotQuestionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
