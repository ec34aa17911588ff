/*
 * Star click handler that sets row 1 (the second row) to index 3, which lights its first four
 * stars through selectRating.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

/**
 * 点亮第二行评价的前4颗星星
 */
final class Rating4ClickListener implements View.OnClickListener {
    private EvaluationDialog evaluation;

    Rating4ClickListener(EvaluationDialog evaluation) {
        this.evaluation = evaluation;
    }

    @Override
    public final void onClick(View view) {
        evaluation.selectRating(3, 1);
    }
}
