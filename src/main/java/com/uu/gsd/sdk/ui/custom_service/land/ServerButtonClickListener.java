/*
 * On a tap the keyboard is hidden first. If the charge question fragment holds no charge ways,
 * they may be loaded again. Otherwise they are shown in a popup anchored to the content view.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;
import android.widget.LinearLayout.LayoutParams;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.ui.custom_service.GsdChargeWayPopup;
import com.uu.gsd.sdk.utils.InputUtil;

/** Shows the ways of charging to pick from, once they are loaded (or loads them again after a failure). */
final class ServerButtonClickListener implements View.OnClickListener {

    private GsdLandChargeQFragment fragment;

    ServerButtonClickListener(GsdLandChargeQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        InputUtil.hideKeyboardFromActivity(fragment.context);
        // With extraItems null or empty, ensureLoadingHelper is called only when loaded is true;
        // when it is false the tap does nothing more.
        if (null == fragment.extraItems || fragment.extraItems.size() <= 0) {
            if (fragment.loaded) {
                fragment.ensureLoadingHelper();
            }
        } else {
            // The popup is built once, as wide as the content view at that moment, and kept in
            // customServiceHelper for later taps.
            if (null == fragment.customServiceHelper) {
                fragment.customServiceHelper = new GsdChargeWayPopup(fragment.contentView.getWidth(),
                        LayoutParams.WRAP_CONTENT, fragment.context, new ChargeWaySelectListener(fragment));
            }
            // Items are set again on every tap, so a list loaded after the popup was built is
            // shown.
            fragment.customServiceHelper.setItems(fragment.extraItems);
            fragment.customServiceHelper.setFocusable(true);
            GsdSdkHelper.showPopup(fragment.customServiceHelper, fragment.contentView);
        }
    }
}
