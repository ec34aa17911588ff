/*
 * Click handler on the profile editing screen that opens the fragment's date picker through a
 * static helper, then reports custom event 128.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class ModifyProfileFirstActionListener implements
        View.OnClickListener {

    private ModifyProfileFragment fragment;

    ModifyProfileFirstActionListener(ModifyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ModifyProfileFragment.showDatePicker(fragment);

        GsdSdkHelper.reportCustomEvent(128, null);
    }

}
