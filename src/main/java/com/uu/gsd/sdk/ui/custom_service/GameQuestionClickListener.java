/*
 * A click handler that pushes a new GsdGameQuestionFragment through its hot-question fragment and
 * then reports custom event 109 without extra data.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class GameQuestionClickListener implements View.OnClickListener {

    private HotQuestionFragment fragment;
    GameQuestionClickListener(HotQuestionFragment hotQuestionFragment) {
        this.fragment = hotQuestionFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.addFragment(new GsdGameQuestionFragment());
        com.uu.gsd.sdk.GsdSdkHelper.reportCustomEvent(109, null);
    }
}
