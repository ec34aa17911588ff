/*
 * A click leaves GsdLandMyQDetailFragment by popping it off the back stack with
 * popBackStackSafely; nothing is loaded here.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    private GsdLandMyQDetailFragment fragment;

    ReloadClickListener(GsdLandMyQDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
