/*
 * A click handler that calls EvaluationDialog.selectItem on its owning dialog with the arguments 3
 * and 0.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class TabThreeTypeZeroClickListener implements View.OnClickListener {
    private EvaluationDialog owner;
    TabThreeTypeZeroClickListener(EvaluationDialog gsdEvaluationDialog) {
        super();
        this.owner = gsdEvaluationDialog;
    }

    @Override
    public final void onClick(View v) {
        EvaluationDialog.selectItem(owner, 3, 0);
    }
}
