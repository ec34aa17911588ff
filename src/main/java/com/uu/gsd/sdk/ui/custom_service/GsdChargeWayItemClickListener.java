/*
 * Click handler for one row of a GsdChargeWayPopup that reports the row's name and count to the
 * popup's listener, then closes the popup even when no listener is set.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

import com.uu.gsd.sdk.data.ListItemInfo;

final class GsdChargeWayItemClickListener implements View.OnClickListener {

    private GsdChargeWayPopup popup;
    private ListItemInfo item;

    GsdChargeWayItemClickListener(GsdChargeWayPopup popup, ListItemInfo item) {
        this.popup = popup;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onSelectWay(item.name, item.count);
        }
        popup.dismiss();
    }
}
