/*
 * Click handler that calls submitEvaluation on its EvaluationDialog, which passes the three
 * ratings on only when a submit listener is set.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

/**
 * 提交响应事件
 */

final class SubmitClickListener implements View.OnClickListener {
    private EvaluationDialog evaluation;

    SubmitClickListener(EvaluationDialog evaluation) {
        this.evaluation = evaluation;
    }

    @Override
    public final void onClick(View view) {
        // 将三个评价值返回
        evaluation.submitEvaluation();
    }
}
