/*
 * Click handler that pops TweenFragment off the back stack via popBackStackSafely; it uses no
 * other fragment state.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class TweenFirstClickListener implements View.OnClickListener {

    private TweenFragment fragment;

    TweenFirstClickListener(TweenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
