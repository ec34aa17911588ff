/*
 * Click handler that tells its GsdLandMyQFragment to switch to the resolved tab through the static
 * showResolvedTab, whichever view was clicked.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class MyQClickListener implements View.OnClickListener {
    private GsdLandMyQFragment fragment;

    MyQClickListener(GsdLandMyQFragment gsdLandMyQFragment) {
        this.fragment = gsdLandMyQFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GsdLandMyQFragment.showResolvedTab(this.fragment);
    }
}
