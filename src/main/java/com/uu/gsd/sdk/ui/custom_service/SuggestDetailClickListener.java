/*
 * Back-button handler that pops SuggestDetailFragment off the back stack through
 * popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class SuggestDetailClickListener implements View.OnClickListener {

    private SuggestDetailFragment fragment;

    SuggestDetailClickListener(SuggestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
