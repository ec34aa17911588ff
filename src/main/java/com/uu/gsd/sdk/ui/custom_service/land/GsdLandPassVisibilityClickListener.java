/*
 * Submits the password form on click, choosing set or modify submission from the fragment's
 * isSetMode flag.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class GsdLandPassVisibilityClickListener implements View.OnClickListener {
    private GsdLandModifyPassFragment fragment;

    GsdLandPassVisibilityClickListener(GsdLandModifyPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The flag is read on each click, so a mode change made later needs no new listener.
        if (fragment.isSetMode) {
            GsdLandModifyPassFragment.submitSetPassword(fragment);
        } else {
            GsdLandModifyPassFragment.submitModifyPassword(fragment);
        }
    }
}
