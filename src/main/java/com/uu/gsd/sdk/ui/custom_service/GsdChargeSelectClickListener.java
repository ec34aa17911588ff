/*
 * Click handler whose only action is the static GsdChargeQuestionFragment.showTipDialog, given the
 * fragment as its argument.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class GsdChargeSelectClickListener implements View.OnClickListener {

    private GsdChargeQuestionFragment fragment;

    GsdChargeSelectClickListener(GsdChargeQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdChargeQuestionFragment.showTipDialog(fragment);
    }
}
