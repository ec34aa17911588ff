/*
 * A click handler that pushes a new GsdChargeQuestionFragment through the hot-question fragment it
 * was built with, then reports custom event 107 with no extra data.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class ChargeQuestionClickListener implements View.OnClickListener {

    private HotQuestionFragment fragment;
    ChargeQuestionClickListener(HotQuestionFragment hotQuestionFragment) {
        this.fragment = hotQuestionFragment;
    }

    @Override
    public final void onClick(View v) {
        //充值问题
        fragment.addFragment(new GsdChargeQuestionFragment());
        // Reported only after addFragment returns, so the event follows the navigation.
        com.uu.gsd.sdk.GsdSdkHelper.reportCustomEvent(107, null);
    }
}
