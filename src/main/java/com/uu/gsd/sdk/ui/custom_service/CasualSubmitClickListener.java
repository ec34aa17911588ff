/*
 * Click handler whose only action is GsdGameQuestionFragment.showHintDialog on the fragment given,
 * as in AddImageClickListener.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class CasualSubmitClickListener implements View.OnClickListener {

    private GsdGameQuestionFragment fragment;

    CasualSubmitClickListener(GsdGameQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdGameQuestionFragment.showHintDialog(fragment);
    }
}
