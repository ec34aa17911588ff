/*
 * Opens the protect fragment's option popup when the select view is clicked, using the fragment's
 * static showOptionPopup.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class ProtectSelectClickListener implements View.OnClickListener {
    private GsdLandProtectFragment fragment;

    ProtectSelectClickListener(GsdLandProtectFragment gsdLandProtectFragment) {
        this.fragment = gsdLandProtectFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GsdLandProtectFragment.showOptionPopup(this.fragment);
    }
}
