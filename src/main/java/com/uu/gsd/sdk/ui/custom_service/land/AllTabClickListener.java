/*
 * Leaves the my-questions page when the "all" tab is clicked, using the fragment's safe back-stack
 * pop.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class AllTabClickListener implements View.OnClickListener {

    private GsdLandMyQFragment fragment;

    AllTabClickListener(GsdLandMyQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
