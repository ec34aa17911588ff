/*
 * A click opens an InfoDialog whose second argument is 9 when loginType is 1 and 10 otherwise; the
 * third argument is always 50.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

import com.uu.gsd.sdk.ui.custom_service.InfoDialog;

final class TipRowClickListener implements View.OnClickListener {

    private GsdLandChargeQFragment fragment;

    TipRowClickListener(GsdLandChargeQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        new InfoDialog(fragment.context, fragment.loginType == 1 ? 9 : 10, 50).show();
    }
}
