/*
 * Opens the game question fragment's info dialog when the view is clicked. This is the same dialog
 * its agreement text opens.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class CasualClickListener implements View.OnClickListener {

    private GsdLandGameQFragment fragment;

    CasualClickListener(GsdLandGameQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdLandGameQFragment.showInfoDialog(fragment);
    }
}
