/*
 * Click handler on the profile editing screen that opens the address picker through the fragment's
 * static helper, then reports custom event 132.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class ModifyProfileSecondActionListener implements
        View.OnClickListener {

    private ModifyProfileFragment fragment;

    ModifyProfileSecondActionListener(ModifyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ModifyProfileFragment.showAddressPicker(fragment);

        GsdSdkHelper.reportCustomEvent(132, null);
    }

}
