package com.uu.gsd.sdk.ui.custom_service.land;

import android.widget.CompoundButton;

final class GsdLandPassToggleFourthListener implements CompoundButton.OnCheckedChangeListener {
    private GsdLandModifyPassFragment fragment;

    GsdLandPassToggleFourthListener(GsdLandModifyPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        if (state) {
            fragment.confirmPasswordEdit.setInputType(144);
        } else {
            fragment.confirmPasswordEdit.setInputType(129);
        }
    }
}
