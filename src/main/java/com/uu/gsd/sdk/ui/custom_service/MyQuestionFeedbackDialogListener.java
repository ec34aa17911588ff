/*
 * Evaluation dialog callback that hands the dialog, the evaluation text and the contact fields to
 * MyQuestionDetailFragment.submitFeedback.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Dialog;

import com.uu.gsd.sdk.listener.GsdOnDialogClickListener;

final class MyQuestionFeedbackDialogListener implements GsdOnDialogClickListener {

    private MyQuestionDetailFragment fragment;

    MyQuestionFeedbackDialogListener(MyQuestionDetailFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onSubmitEvalution(Dialog baseDialog, String evaluation, String phone, String qq, int resolvedState) {
        // A fixed -1 goes in as the second argument; resolvedState is not forwarded.
        MyQuestionDetailFragment.submitFeedback(fragment, -1, baseDialog, evaluation, phone, qq);
    }

}
