/*
 * When the confirm view is tapped, reads the current province and city wheel positions from the
 * popup and reports the matching names to the popup's listener if one is set. The popup is
 * dismissed either way.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class AddressPickerConfirmClickListener implements View.OnClickListener {

    private AddressPickerPopup popup;

    AddressPickerConfirmClickListener(AddressPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.listener != null) {
            int pIndex = popup.provinceWheel.getCurrentItem();
            String province = popup.provinces[pIndex];

            int cIndex = popup.cityWheel.getCurrentItem();
            // City arrays are keyed by province title, as filled in by the popup's data loading.
            String[] cities = (String[]) popup.citiesByProvince
                    .get(province);
            String city = cities[cIndex];

            // Only province and city are passed; the last two arguments are always null here.
            popup.listener.onAddressSelected(province, city, null,
                    null);
        }
        popup.dismiss();
    }

}
