/*
 * Click handler that submits feedback for the detail fragment with the value 1 and every other
 * argument null.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

/**
 * @category 提交评价
 */
final class MyQuestionSubmitClickListener implements View.OnClickListener {

    private MyQuestionDetailFragment fragment;

    MyQuestionSubmitClickListener(MyQuestionDetailFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        MyQuestionDetailFragment.submitFeedback(fragment, 1, null, null, null, null);
    }

}
