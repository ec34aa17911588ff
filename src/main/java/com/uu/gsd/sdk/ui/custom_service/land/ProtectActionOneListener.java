package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class ProtectActionOneListener implements View.OnClickListener {
    private GsdLandProtectFragment fragment;

    ProtectActionOneListener(GsdLandProtectFragment gsdLandProtectFragment) {
        this.fragment = gsdLandProtectFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GsdLandProtectFragment.access$11800(this.fragment);
    }
}
