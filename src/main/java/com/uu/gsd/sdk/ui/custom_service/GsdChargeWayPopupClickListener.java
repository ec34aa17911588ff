/*
 * Click handler that closes a GsdChargeWayPopup without reporting any choice to its listener.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class GsdChargeWayPopupClickListener implements View.OnClickListener {

    private GsdChargeWayPopup popup;

    GsdChargeWayPopupClickListener(GsdChargeWayPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
