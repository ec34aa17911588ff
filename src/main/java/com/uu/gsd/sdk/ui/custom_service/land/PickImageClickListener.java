/*
 * Opens the charge form's server popup, closing the soft keyboard first so it does not stay open
 * while the popup shows.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

import com.uu.gsd.sdk.utils.InputUtil;

final class PickImageClickListener implements View.OnClickListener {

    private GsdLandChargeQFragment fragment;

    PickImageClickListener(GsdLandChargeQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        InputUtil.hideKeyboardFromActivity(fragment.context);
        GsdLandChargeQFragment.showServerPopup(fragment);
    }
}
