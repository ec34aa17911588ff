/*
 * Back-button handler that pops SuggestWallFragment off the back stack through popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class SuggestWallBackListener implements View.OnClickListener {

    private SuggestWallFragment fragment;

    SuggestWallBackListener(SuggestWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
