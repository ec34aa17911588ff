package com.uu.gsd.sdk.ui.custom_service.land;

import android.widget.CompoundButton;

final class GsdLandPassToggleThirdListener implements CompoundButton.OnCheckedChangeListener {
    private GsdLandModifyPassFragment fragment;

    GsdLandPassToggleThirdListener(GsdLandModifyPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        if (state) {
            fragment.setPasswordEdit.setInputType(144);
        } else {
            fragment.setPasswordEdit.setInputType(129);
        }
    }
}
