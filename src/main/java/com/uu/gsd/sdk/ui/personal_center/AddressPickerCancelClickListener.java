/*
 * Closes the address picker popup when its cancel view is tapped, dropping the wheel selection
 * without calling the popup's listener.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class AddressPickerCancelClickListener implements View.OnClickListener {

    private AddressPickerPopup popup;

    AddressPickerCancelClickListener(AddressPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }

}
