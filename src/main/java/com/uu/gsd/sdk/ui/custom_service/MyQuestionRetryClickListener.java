/*
 * Click handler that opens the detail fragment's feedback dialog by calling its static helper with
 * the fragment held here.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class MyQuestionRetryClickListener implements View.OnClickListener {

    private MyQuestionDetailFragment fragment;

    MyQuestionRetryClickListener(MyQuestionDetailFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        MyQuestionDetailFragment.showFeedbackDialog(fragment);
    }

}
