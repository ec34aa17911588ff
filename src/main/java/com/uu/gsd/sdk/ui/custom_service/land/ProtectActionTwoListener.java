package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class ProtectActionTwoListener implements View.OnClickListener {
    private GsdLandProtectFragment fragment;

    ProtectActionTwoListener(GsdLandProtectFragment gsdLandProtectFragment) {
        this.fragment = gsdLandProtectFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GsdLandProtectFragment.access$11900(this.fragment);
    }
}
