/*
 * Back-button handler that pops SuggestHelperFragment off the back stack through
 * popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class SuggestHelperBackListener implements View.OnClickListener {

    private SuggestHelperFragment fragment;

    SuggestHelperBackListener(SuggestHelperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
