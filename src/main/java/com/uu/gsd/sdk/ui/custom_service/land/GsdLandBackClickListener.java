/*
 * Leaves the modify-password page when the back view is clicked, using the fragment's safe
 * back-stack pop.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class GsdLandBackClickListener implements View.OnClickListener {

    private GsdLandModifyPassFragment fragment;

    GsdLandBackClickListener(GsdLandModifyPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
