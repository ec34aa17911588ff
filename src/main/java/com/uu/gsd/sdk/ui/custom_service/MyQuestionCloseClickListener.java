/*
 * Close-button handler that pops MyQuestionDetailFragment off the back stack via
 * popBackStackSafely, and nothing else.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class MyQuestionCloseClickListener implements View.OnClickListener {

    private MyQuestionDetailFragment fragment;

    MyQuestionCloseClickListener(MyQuestionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
