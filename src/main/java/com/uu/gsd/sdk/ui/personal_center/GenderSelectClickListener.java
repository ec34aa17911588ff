/*
 * Opens the gender selection popup from the profile editing screen, creating it on the first tap
 * and reusing it later, then reports custom event 127.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.uu.gsd.sdk.GsdSdkHelper;

final class GenderSelectClickListener implements View.OnClickListener {

    final ModifyProfileFragment fragment;

    GenderSelectClickListener(ModifyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The popup is created lazily and stored on the fragment, so later taps reuse the same
        // instance; its width is the fragment's content view width at the time of the first tap.
        if (fragment.pickerPopup == null) {
            fragment.pickerPopup = new GenderSelectPopup(
                    fragment.contentView.getWidth(),
                    LayoutParams.WRAP_CONTENT, fragment.context,
                    new GenderSelectListener(this));
        }
        fragment.pickerPopup.setFocusable(true);
        fragment.showPopupWindow(fragment.pickerPopup);

        GsdSdkHelper.reportCustomEvent(127, null);
    }
}
