/*
 * Confirm-button handler for a DateTimePopup that builds a ChargeQuestion from the five wheel
 * positions, sends it to the popup's listener and closes the popup.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

import com.uu.gsd.sdk.data.ChargeQuestion;

/** Hands the date and time on the wheels to the popup's listener. */
final class DateTimeConfirmClickListener implements View.OnClickListener {

    private DateTimePopup popup;

    DateTimeConfirmClickListener(DateTimePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        if (popup.listener != null) {
            ChargeQuestion date = new ChargeQuestion();
            // Each wheel's current item indexes its values array, so that array must hold an entry
            // for every wheel position.
            date.year = popup.yearValues[popup.yearWheel.getCurrentItem()];
            date.month = popup.monthValues[popup.monthWheel.getCurrentItem()];
            date.day = popup.dayValues[popup.dayWheel.getCurrentItem()];
            date.hour = popup.hourValues[popup.hourWheel.getCurrentItem()];
            date.minute = popup.minuteValues[popup.minuteWheel.getCurrentItem()];
            popup.listener.onSelected(date);
        }
        popup.dismiss();
    }
}
