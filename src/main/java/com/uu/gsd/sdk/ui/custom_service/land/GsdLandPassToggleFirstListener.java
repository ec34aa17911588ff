package com.uu.gsd.sdk.ui.custom_service.land;

import android.widget.CompoundButton;

final class GsdLandPassToggleFirstListener implements CompoundButton.OnCheckedChangeListener {
    private GsdLandModifyPassFragment fragment;

    GsdLandPassToggleFirstListener(GsdLandModifyPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        if (state) {
            fragment.oldPasswordEdit.setInputType(144);
        } else {
            fragment.oldPasswordEdit.setInputType(129);
        }
    }
}
