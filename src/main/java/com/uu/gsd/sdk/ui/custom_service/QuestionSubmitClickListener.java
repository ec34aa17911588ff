/*
 * Submit-button handler for the game question form that blocks repeat taps.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class QuestionSubmitClickListener implements View.OnClickListener {

    private GsdGameQuestionFragment fragment;

    QuestionSubmitClickListener(GsdGameQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.submitting)
            return;
        // Set before the call so a second tap returns early while this flag stays true.
        fragment.submitting = true;
        GsdGameQuestionFragment.submit(fragment);
    }
}
