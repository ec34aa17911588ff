/*
 * Click handler that pops GsdMyQuestionFragment off the back stack via popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class TabBarClickListener implements View.OnClickListener {

    private GsdMyQuestionFragment fragment;

    TabBarClickListener(GsdMyQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
