/*
 * On a commit click, shows an InfoDialog with arguments 9 and 53, but only when the charge
 * fragment's login type is 1. For any other login type the click does nothing.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

import com.uu.gsd.sdk.ui.custom_service.InfoDialog;

final class CasualCommitClickListener implements View.OnClickListener {

    private GsdLandChargeQFragment fragment;

    CasualCommitClickListener(GsdLandChargeQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.loginType == 1) {
            new InfoDialog(fragment.context, 9, 53).show();
        }
    }
}
