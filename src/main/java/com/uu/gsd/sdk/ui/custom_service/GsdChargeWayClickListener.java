/*
 * Opens the charge-way popup on click, hiding the keyboard first. When pendingList is null or
 * empty, it calls ensureLoadingHelper instead. That call happens only while enabled is set, which
 * GsdChargeConfigCallback does after a failed load.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.uu.gsd.sdk.utils.InputUtil;

final class GsdChargeWayClickListener implements View.OnClickListener {

    final GsdChargeQuestionFragment fragment;

    GsdChargeWayClickListener(GsdChargeQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        InputUtil.hideKeyboardFromActivity(fragment.context);

        if (null == fragment.pendingList || fragment.pendingList.size() <= 0) {
            if (fragment.enabled) {
                fragment.ensureLoadingHelper();
            }
        } else {
            // The popup is built once, as wide as the content view, and reused on later clicks.
            // Its select listener wraps this listener so it can reach the fragment.
            if (null == fragment.helper) {
                fragment.helper = new GsdChargeWayPopup(fragment.contentView
                        .getWidth(), LayoutParams.WRAP_CONTENT, fragment.context,
                        new GsdChargeWaySelectListener(this));
            }
            fragment.helper.setItems(fragment.pendingList);
            fragment.helper.setFocusable(true);
            fragment.showPopupWindow(fragment.helper);
        }
    }
}
