/*
 * Click handler whose only action is GsdGameQuestionFragment.openPopup for the fragment it holds;
 * it does not submit anything itself.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class NonCasualSubmitClickListener implements View.OnClickListener {

    private GsdGameQuestionFragment fragment;

    NonCasualSubmitClickListener(GsdGameQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdGameQuestionFragment.openPopup(fragment);
    }
}
