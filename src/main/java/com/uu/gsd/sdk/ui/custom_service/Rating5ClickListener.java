/*
 * Star click handler that sets row 1 to index 4, which lights all five of its stars through
 * selectRating.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

/**
 * 点亮第二行评价的全部5颗星星
 */
final class Rating5ClickListener implements View.OnClickListener {
    private EvaluationDialog evaluation;

    Rating5ClickListener(EvaluationDialog evaluation) {
        this.evaluation = evaluation;
    }

    @Override
    public final void onClick(View view) {
        evaluation.selectRating(4, 1);
    }
}
