package com.uu.gsd.sdk.ui.custom_service.land;

import android.widget.CompoundButton;

final class GsdLandPassToggleSecondListener implements CompoundButton.OnCheckedChangeListener {
    private GsdLandModifyPassFragment fragment;

    GsdLandPassToggleSecondListener(GsdLandModifyPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        if (state) {
            fragment.newPasswordEdit.setInputType(144);
        } else {
            fragment.newPasswordEdit.setInputType(129);
        }
    }
}
