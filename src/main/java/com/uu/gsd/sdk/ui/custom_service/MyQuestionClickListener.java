/*
 * A click handler that pushes a new GsdMyQuestionFragment through its hot-question fragment, then
 * reports custom event 111 with no extra data.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class MyQuestionClickListener implements View.OnClickListener {

    private HotQuestionFragment fragment;

    MyQuestionClickListener(HotQuestionFragment hotQuestionFragment) {
        this.fragment = hotQuestionFragment;
    }

    @Override
    public final void onClick(View v) {
        //我的问题
        fragment.addFragment(new GsdMyQuestionFragment());
        com.uu.gsd.sdk.GsdSdkHelper.reportCustomEvent(111, null);
    }
}
