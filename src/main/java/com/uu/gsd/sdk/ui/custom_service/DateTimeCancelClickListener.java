/*
 * Cancel-button handler for a DateTimePopup: it dismisses the popup without calling its select
 * listener.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class DateTimeCancelClickListener implements View.OnClickListener {

    private DateTimePopup popup;

    DateTimeCancelClickListener(DateTimePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
