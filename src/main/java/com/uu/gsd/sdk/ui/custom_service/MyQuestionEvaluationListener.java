package com.uu.gsd.sdk.ui.custom_service;

import android.app.Dialog;

import com.uu.gsd.sdk.listener.GsdOnDialogClickListener;

final class MyQuestionEvaluationListener implements GsdOnDialogClickListener {

    private MyQuestionDetailFragment fragment;

    MyQuestionEvaluationListener(MyQuestionDetailFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onSubmitEvalution(Dialog baseDialog, String evaluation, String phone, String qq, int resolvedState) {
        fragment.submitEvaluation(-1, baseDialog, evaluation, phone, qq);
    }

}
