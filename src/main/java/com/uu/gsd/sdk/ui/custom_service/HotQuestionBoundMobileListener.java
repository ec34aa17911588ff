/*
 * Callback handed to the bound-mobile screen: once a mobile number is bound, it reloads the hot
 * questions through the fragment held by the click listener.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.listener.GsdBoundMobileListener;

final class HotQuestionBoundMobileListener implements GsdBoundMobileListener {

    private HotQuestionClickListener clickListener;

    HotQuestionBoundMobileListener(HotQuestionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onBoundMobile(String mobile) {
        clickListener.hotFragment.loadQuestions();
    }

}
