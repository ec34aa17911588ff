/*
 * Click handler whose only action is GsdGameQuestionFragment.showHintDialog for the fragment it
 * was built with.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class AddImageClickListener implements View.OnClickListener {

    private GsdGameQuestionFragment fragment;

    AddImageClickListener(GsdGameQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdGameQuestionFragment.showHintDialog(fragment);
    }
}
